/*
 * Stand-in for the OAID library's result callback (com.github.gzuliyujiang.oaid, not served by
 * Maven Central). Only the members the hub calls.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
