// Stand-in of the host (management node): a resource owned by an account; persisting it writes its
// AccountResourceRefVO.
package org.fenlario.header.identity;

public interface OwnedByAccount {
    String getAccountUuid();

    void setAccountUuid(String accountUuid);
}
