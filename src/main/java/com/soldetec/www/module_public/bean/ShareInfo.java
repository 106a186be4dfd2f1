package com.soldetec.www.module_public.bean;

/**
 * A course's promotion share: the link behind its QR code.
 */
public class ShareInfo {
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
