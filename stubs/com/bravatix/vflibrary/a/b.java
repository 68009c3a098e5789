// Stand-in for the received-data callback of the vendor "vflibrary" SDK (its obfuscated
// com.bravatix.vflibrary.a.b), which no registry serves. Implemented by VFSerialHandler and
// VFConfigHandler; d calls it for each event and each frame (see d for the codes).
package com.bravatix.vflibrary.a;

public interface b {
    boolean a(d source, int code, byte[] data);
}
