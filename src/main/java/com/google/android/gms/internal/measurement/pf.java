package com.google.android.gms.internal.measurement;

import aead.AeadVariants;
import aead.AesCtrHmacParams;

import com.google.crypto.tink.proto.HashType;

import components.QualifiedType;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The component container, holding components by type, and the AES-CTR-HMAC parameters builder,
 * whose fields a to e are AES key size, HMAC key size, tag size, hash and variant.
 */
public final class pf {
    public Object a;
    public Object b;
    public Object c;
    public Object d_2;
    public Object e;
    private final Map<QualifiedType, Set<?>> components;

    public pf() {
        this(Collections.emptyMap());
    }

    public pf(Map<QualifiedType, Set<?>> components) {
        this.components = components;
    }

    /** The components held under this type; empty when none. */
    public Set<?> d(QualifiedType type) {
        return components.getOrDefault(type, Collections.emptySet());
    }

    public AesCtrHmacParams h() {
        return new AesCtrHmacParams((Integer) a, (Integer) b, (Integer) c, (HashType) d_2, (AeadVariants) e);
    }
}
