// Stand-in for AMap's search SDK (com.amap.api.services), not served by any registry here:
// only named as a type in the search callbacks; nothing reads or builds one.
package com.amap.api.services.cloud;

public class CloudItem {
}
