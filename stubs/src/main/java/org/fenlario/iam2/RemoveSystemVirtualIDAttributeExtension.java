// Stand-in of the host (management node): called before an attribute of a virtual ID is removed.
package org.fenlario.iam2;

import org.fenlario.iam2.entity.IAM2VirtualIDAttributeInventory;

public interface RemoveSystemVirtualIDAttributeExtension {
    void beforeRemoveAttribute(IAM2VirtualIDAttributeInventory inv);
}
