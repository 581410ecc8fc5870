// Stand-in of the host (management node): an error with code, description and details.
package org.fenlario.header.errorcode;

public class ErrorCode {
    private String code;
    private String description;
    private String details;

    public ErrorCode() {
    }

    public ErrorCode(String code, String description, String details) {
        this.code = code;
        this.description = description;
        this.details = details;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return String.format("ErrorCode[code:%s, description:%s, details:%s]", code, description, details);
    }
}
