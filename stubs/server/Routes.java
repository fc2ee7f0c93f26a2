// Stand-in API server (stubs/server, see README.md): a set of routes. Each class in package
// server.routes that implements it (public, no-arg constructor) is registered at start.
package server;

public interface Routes {
    void register(Router router);
}
