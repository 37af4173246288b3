/* Stand-in for the identifier SDK's id supplier, which no registry serves. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
