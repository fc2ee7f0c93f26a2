// Stand-in API server (stubs/server, see README.md): an answer with an error code and message
// (HTTP 200, {"code": code, "message": message, "data": null}).
package server;

public class ApiException extends Exception {
    /** the session has no signed-in account (the app's token-failure codes are 50101, 50201, 50500) */
    public static final int NOT_SIGNED_IN = 50101;
    /** a parameter is missing or wrong */
    public static final int BAD_PARAM = 40001;
    /** the object asked for does not exist */
    public static final int NOT_FOUND = 40004;

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
