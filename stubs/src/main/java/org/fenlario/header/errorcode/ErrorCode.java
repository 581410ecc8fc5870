// Stand-in of the host (management node): an error with code, description, details and cause.
package org.fenlario.header.errorcode;

public class ErrorCode {
    private String code;
    private String description;
    private String details;
    private ErrorCode cause;

    public ErrorCode() {
    }

    public ErrorCode(String code, String description, String details) {
        this.code = code;
        this.description = description;
        this.details = details;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public ErrorCode getCause() { return cause; }
    public void setCause(ErrorCode cause) { this.cause = cause; }

    @Override
    public String toString() {
        return String.format("ErrorCode[code:%s, description:%s, details:%s%s]", code, description, details,
                cause == null ? "" : ", cause:" + cause);
    }
}
