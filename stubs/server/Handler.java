// Stand-in API server (stubs/server, see README.md): one route's work.
package server;

public interface Handler {
    /**
     * The answer's data (any object fastjson writes; null for none); throw ApiException for an
     * answer with an error code.
     */
    Object handle(Req req) throws Exception;
}
