/*
 * Serializable name, code and message for one error; every field starts null.
 */
package com.lorverel.wrapper.models;

import java.io.Serializable;

public class VFYErrorModel implements Serializable {
    public String name;
    public String code;
    public String msg;
}
