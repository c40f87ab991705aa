/*
 * Serializable country entry holding a name, a short code and a dial code.
 */
package com.lorverel.wrapper.models;

import java.io.Serializable;

public class VFYPhoneCodeModel implements Serializable {
    public String name = "";
    public String code = "";
    public String dial_code = "";

    /**
     * Parameter order (name, dial_code, code) differs from field order, so callers must pass the
     * dial code second.
     */
    public VFYPhoneCodeModel(String name, String dial_code, String code) {

        this.name = name;
        this.code = code;
        this.dial_code = dial_code;
    }
}
