// Stand-in of the host (management node): the names of the project-admin attribute of a virtual ID.
package org.fenlario.iam2.attribute.virtualid;

import java.util.Arrays;
import java.util.List;

public class IAM2ProjectAdmin {
    public static final String NAME = "ProjectAdmin";
    public static final List<String> legacyNames = Arrays.asList(NAME, "project-admin");
}
