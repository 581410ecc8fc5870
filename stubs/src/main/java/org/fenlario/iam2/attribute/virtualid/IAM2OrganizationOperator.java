// Stand-in of the host (management node): the organization-operator attribute of a virtual ID.
package org.fenlario.iam2.attribute.virtualid;

import org.fenlario.core.db.Q;
import org.fenlario.iam2.entity.IAM2AttributeAO_;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeVO;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeVO_;

public class IAM2OrganizationOperator {
    public static final String NAME = "OrganizationOperator";

    public static boolean isOrganizationOperation(String virtualIDUuid) {
        return Q.New(IAM2VirtualIDAttributeVO.class).eq(IAM2VirtualIDAttributeVO_.virtualIDUuid, virtualIDUuid)
                .eq(IAM2AttributeAO_.name, NAME).isExists();
    }
}
