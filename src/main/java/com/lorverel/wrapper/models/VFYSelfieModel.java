/*
 * Plain holder for a selfie image string with a comparison flag and message; unlike the other
 * models, it is not Serializable.
 */
package com.lorverel.wrapper.models;

public class VFYSelfieModel {
    public String selfieImage;
    public boolean selfieCompareFlag;
    public String selfieCompareMessage;
}
