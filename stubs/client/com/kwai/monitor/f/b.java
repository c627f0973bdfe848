/*
 * Stand-in for Kuaishou's monitor SDK (no registry reached here serves it), under the names the
 * app calls: the OAID provider.
 */
package com.kwai.monitor.f;

public interface b {
    String a();
}
