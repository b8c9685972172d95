/*
 * Response shape whose nested js object carries a single token string.
 */
package com.torletec.stalker.bean.activation;

public class ActivationResponse {

    public JS js;

    public static class JS{
        public String token;
    }
}
