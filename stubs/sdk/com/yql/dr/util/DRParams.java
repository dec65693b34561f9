// Stand-in for the DianRu offer-wall SDK: the parameters of an ad click.
package com.yql.dr.util;

import java.util.HashMap;

public class DRParams extends HashMap<String, Object> {
}
