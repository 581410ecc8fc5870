/*
 * Empty marker class whose annotations tag this package with the ticket API category, the
 * project-management product and an SDK package name.
 */
package org.fenlario.ticket;

import org.fenlario.header.PackageAPIInfo;
import org.fenlario.header.rest.SDKPackage;

@PackageAPIInfo(APICategoryName = "ticket", productName = "project-management")
@SDKPackage(packageName = "org.fenlario.sdk.ticket")
public class PackageInfo {
}
