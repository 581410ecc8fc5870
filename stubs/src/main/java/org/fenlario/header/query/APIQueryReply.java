// Stand-in of the host (management node): the reply of a query API.
package org.fenlario.header.query;

import org.fenlario.header.message.APIReply;

public class APIQueryReply extends APIReply {
}
