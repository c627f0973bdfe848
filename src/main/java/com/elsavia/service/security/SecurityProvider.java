package com.elsavia.service.security;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the params of a sent event: SHA-256 over "key=value" pairs in key order, joined by '&',
 * the "sign" param itself left out.
 */
public class SecurityProvider {

    public String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts by key, so the same params sign alike whatever the caller's map order.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Left out so that a map already carrying its sign gives the same result.
            if (entry.getKey().equals("sign")) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // Padded to 64 hex digits: BigInteger drops leading zeros, so a digest starting with a
            // zero byte would otherwise print shorter.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
