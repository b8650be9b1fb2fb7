/*
 * Turns serialized Tink key records into typed keys, supplies framework components, and answers
 * two device-proof calls from a Flutter method channel, with an integer kind fixed at construction
 * choosing the behaviour. As a key parser it checks the type URL, requires version 0, validates
 * sizes and the output prefix type, then feeds parameters, key material and the id requirement
 * into a builder. The supported key types are AES-SIV, AES-CMAC, HMAC, AES-CTR-HMAC, AES-EAX,
 * AES-GCM, AES-GCM-SIV and ChaCha20Poly1305. As a component factory it hands out a user-agent
 * source, executors, stores and store factories. As a channel handler it reads a public key from
 * the Android keystore or signs request fields through MainActivity, replying with a generic error
 * on any exception.
 */
package device.compat;

import aead.AeadHashes;
import aead.AeadVariants;
import aead.AesCtrHmacParams;
import aead.ChaCha20Poly1305Keys;
import aead.EaxParams;
import aead.GcmParams;
import aead.GcmSivParams;

import aessiv.SivParameters;
import aessiv.SivVariant;
import aessiv.SivVariants;

import ambashdata.android.app.MainActivity;

import android.content.Context;
import android.util.Base64;

import checks.NullChecks;

import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCtrHmacAeadKey;
import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.ChaCha20Poly1305Key;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import components.QualifiedType;

import executors.DefaultExecutor;

import inject.ValueProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.Set;

import keys.AesKeyBuilder;
import keys.KeyBuilder;
import keys.ParsedKey;

import mac.CmacParameters;
import mac.CmacPrefixTypes;
import mac.HmacConversions;
import mac.HmacParams;
import mac.MacVariants;

import material.KeyMaterial;

import platform.PlatformFactory;
import platform.PlatformStore;

import serialization.KeyParser;
import serialization.KeyPartsBuilder;
import serialization.KeySerialization;

import store.LocalStore;
import store.StoreFactory;

import text.Messages;

import useragent.UserAgentSource;
import useragent.VersionEntry;
import useragent.VersionRegistry;

import values.TaggedValue;

/**
 * parseKey, create, createStore and createFactory each switch on kind separately, so one instance
 * serves a role only in the branch matching its kind; onMethodCall and get behave the same for
 * every kind.
 */
public final class DeviceProofHandler implements MethodChannel.MethodCallHandler, KeyParser, ComponentFactory, ValueProvider {
    // Selects which of the behaviours below this instance provides.
    public final int kind;

    /**
     * No range check is made: a kind a switch does not list takes that switch's default branch, so
     * in parseKey it means ChaCha20Poly1305 and in create the DefaultExecutor.
     */
    public DeviceProofHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Every branch follows one pattern: an exact type URL match, a protobuf parse, version 0, size
     * and prefix checks, then a builder fed parameters, wrapped key material and the
     * serialization's id requirement. A type URL mismatch throws IllegalArgumentException from
     * outside the try, so it is not converted into GeneralSecurityException.
     */
    @Override
    public ParsedKey parseKey(KeySerialization serialized) throws GeneralSecurityException {
        switch (this.kind) {
            case 1:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
                    try {
                        // Malformed bytes raise InvalidProtocolBufferException, which the catch
                        // below rewraps as GeneralSecurityException with a fixed message naming
                        // only the key type.
                        AesSivKey parse_key = AesSivKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        // Any nonzero version is refused before the key bytes are examined.
                        if (parse_key.getVersion() == 0) {
                            int source_key_size = parse_key.getKeyValue().size();
                            // AES-SIV takes 32, 48 or 64 bytes; a 16-byte key throws
                            // InvalidAlgorithmParameterException, a GeneralSecurityException
                            // subclass that the catch does not intercept, so the caller sees this
                            // specific message.
                            if (source_key_size != 32 && source_key_size != 48 && source_key_size != 64) {
                                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", source_key_size));
                            }
                            OutputPrefixType proto_output_prefix_type = serialized.outputPrefixType;
                            // Unlike the AEAD branches, SIV maps the prefix type through a lookup
                            // map rather than enum ordinals; a prefix type missing from the map,
                            // or mapped to null, is rejected.
                            Map<OutputPrefixType, SivVariant> variants = SivVariants.byPrefixType;
                            if (variants.containsKey(proto_output_prefix_type)) {
                                SivVariant variant = variants.get(proto_output_prefix_type);
                                if (variant != null) {
                                    SivParameters parameters = new SivParameters(source_key_size, variant);
                                    // The builder's fields are cleared first and parameters set;
                                    // keyBytes and idRequirement are filled once the key value has
                                    // been read.
                                    KeyBuilder builder = new KeyBuilder();
                                    builder.keyBytes = null;
                                    builder.idRequirement = null;
                                    builder.parameters = parameters;
                                    byte[] key_value_bytes = parse_key.getKeyValue().toByteArray();
                                    // The raw key value goes through KeyMaterial.copyOf and is
                                    // wrapped in a TaggedValue with the same tag every branch
                                    // uses.
                                    builder.keyBytes = new TaggedValue(11, KeyMaterial.copyOf(key_value_bytes));
                                    // The id requirement is taken as given from the serialization;
                                    // parseKey does not check it against the prefix type.
                                    builder.idRequirement = serialized.idRequirement;
                                    return builder.build();
                                } else {
                                    throw new GeneralSecurityException("Variant is not set");
                                }
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + proto_output_prefix_type.getNumber());
                            }
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw new GeneralSecurityException("Parsing AesSivKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters");
                }
            case 6:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        AesCmacKey parse_key = AesCmacKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (parse_key.getVersion() == 0) {
                            int key_size = parse_key.getKeyValue().size();
                            // The builder starts from CMAC_DEFAULT with null sizes; setKeySize
                            // receives the proto key length, and the variant is replaced from the
                            // prefix type below.
                            CmacParameters.Builder builder = new CmacParameters.Builder();
                            builder.keySize = null;
                            builder.tagSize = null;
                            builder.variant = MacVariants.CMAC_DEFAULT;
                            builder.setKeySize(key_size);
                            int tag_size = parse_key.getParams().getTagSize();
                            // Tag size must lie in 10 to 16 inclusive: 10 and 16 pass, 9 or 17
                            // throw. That GeneralSecurityException is not one of the caught types,
                            // so it leaves with its own message.
                            if (tag_size < 10 || 16 < tag_size) {
                                throw new GeneralSecurityException(Messages.withValue(tag_size, "Invalid tag size for AesCmacParameters: "));
                            }
                            builder.tagSize = tag_size;
                            builder.variant = CmacPrefixTypes.toVariant(serialized.outputPrefixType);
                            CmacParameters parameters = builder.build();
                            KeyBuilder builder2 = new KeyBuilder();
                            builder2.keyBytes = null;
                            builder2.idRequirement = null;
                            builder2.parameters = parameters;
                            byte[] key_value_bytes = parse_key.getKeyValue().toByteArray();
                            builder2.keyBytes = new TaggedValue(11, KeyMaterial.copyOf(key_value_bytes));
                            builder2.idRequirement = serialized.idRequirement;
                            return builder2.build();
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException | IllegalArgumentException ex) {
                        throw new GeneralSecurityException("Parsing AesCmacKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
            case 8:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    try {
                        HmacKey parse_key = HmacKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (parse_key.getVersion() == 0) {
                            // No sizes are checked in this branch; key size, tag size, hash and
                            // variant go into the builder unchanged, leaving buildHmacParameters
                            // to accept or reject the combination.
                            HmacParams.Builder builder = new HmacParams.Builder();
                            builder.keySize = null;
                            builder.tagSize = null;
                            builder.hash = null;
                            builder.variant = MacVariants.HMAC_DEFAULT;
                            builder.keySize = parse_key.getKeyValue().size();
                            builder.tagSize = parse_key.getParams().getTagSize();
                            // If the hash or prefix translation throws IllegalArgumentException,
                            // the catch below reports it as the generic HMAC failure.
                            builder.hash = HmacConversions.toHashType(parse_key.getParams().getHash());
                            builder.variant = HmacConversions.toVariant(serialized.outputPrefixType);
                            HmacParams parameters = builder.buildHmacParameters();
                            KeyBuilder builder2 = new KeyBuilder();
                            builder2.keyBytes = null;
                            builder2.idRequirement = null;
                            builder2.parameters = parameters;
                            byte[] key_value_bytes = parse_key.getKeyValue().toByteArray();
                            builder2.keyBytes = new TaggedValue(11, KeyMaterial.copyOf(key_value_bytes));
                            builder2.idRequirement = serialized.idRequirement;
                            return builder2.build();
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException | IllegalArgumentException ex) {
                        throw new GeneralSecurityException("Parsing HmacKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
            case 24:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
                    try {
                        AesCtrHmacAeadKey parse_key = AesCtrHmacAeadKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (parse_key.getVersion() == 0) {
                            // The parameters describe two keys, the AES-CTR part and the HMAC
                            // part, each read from its own nested message, plus the HMAC tag size
                            // and hash.
                            AesCtrHmacParams.Builder parameter_builder = new AesCtrHmacParams.Builder();
                            parameter_builder.aesKeySize = null;
                            parameter_builder.hmacKeySize = null;
                            parameter_builder.tagSize = null;
                            parameter_builder.hash = null;
                            // The NO_PREFIX variant is only a placeholder; the ordinal checks
                            // below either overwrite it or throw.
                            AeadVariants variant = AeadVariants.AES_CTR_HMAC_NO_PREFIX;
                            parameter_builder.variant = variant;
                            int aes_key_size_bytes = parse_key.getAesCtrKey().getKeyValue().size();
                            // The AES part must be 16, 24 or 32 bytes, so a 20-byte key throws.
                            if (aes_key_size_bytes != 16 && aes_key_size_bytes != 24 && aes_key_size_bytes != 32) {
                                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", aes_key_size_bytes));
                            }
                            parameter_builder.aesKeySize = aes_key_size_bytes;
                            int aes_hmac_key_size_bytes = parse_key.getHmacKey().getKeyValue().size();
                            // The HMAC key has only a lower bound: 16 bytes passes, 15 throws, and
                            // no upper limit is applied here.
                            if (aes_hmac_key_size_bytes < 16) {
                                throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", aes_hmac_key_size_bytes));
                            }
                            parameter_builder.hmacKeySize = aes_hmac_key_size_bytes;
                            int tag_size_bytes = parse_key.getHmacKey().getParams().getTagSize();
                            // Tag size is bounded below only; 9 throws, while any larger value is
                            // left to build() to judge.
                            if (tag_size_bytes < 10) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tag_size_bytes));
                            }
                            parameter_builder.tagSize = tag_size_bytes;
                            parameter_builder.hash = AeadHashes.toHashType(parse_key.getHmacKey().getParams().getHash());
                            OutputPrefixType prefix_type = serialized.outputPrefixType;
                            // The mapping uses the enum's ordinal, so reordering the
                            // OutputPrefixType constants changes the result. Ordinal 1 gives
                            // TINK and 3 gives NO_PREFIX, while 2 and 4 both give CRUNCHY. Ordinal
                            // 0 and any later constant throw.
                            int index = prefix_type.ordinal();
                            if (index == 1) {
                                variant = AeadVariants.AES_CTR_HMAC_TINK;
                            } else if (index == 2) {
                                variant = AeadVariants.AES_CTR_HMAC_CRUNCHY;
                            } else if (index == 3) {
                                variant = AeadVariants.AES_CTR_HMAC_NO_PREFIX;
                            } else if (index == 4) {
                                variant = AeadVariants.AES_CTR_HMAC_CRUNCHY;
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix_type.getNumber());
                            }
                            parameter_builder.variant = variant;
                            AesCtrHmacParams parameters = parameter_builder.build();
                            // KeyPartsBuilder holds two separate key materials, filled the same
                            // way as in the single-key branches, and buildAesCtrHmacKey joins them
                            // with the parameters and id requirement.
                            KeyPartsBuilder builder = new KeyPartsBuilder();
                            builder.aesKeyBytes = null;
                            builder.hmacKeyBytes = null;
                            builder.idRequirement = null;
                            builder.parameters = parameters;
                            byte[] aes_key_material_bytes = parse_key.getAesCtrKey().getKeyValue().toByteArray();
                            builder.aesKeyBytes = new TaggedValue(11, KeyMaterial.copyOf(aes_key_material_bytes));
                            byte[] hmac_key_material_bytes = parse_key.getHmacKey().getKeyValue().toByteArray();
                            builder.hmacKeyBytes = new TaggedValue(11, KeyMaterial.copyOf(hmac_key_material_bytes));
                            builder.idRequirement = serialized.idRequirement;
                            return builder.buildAesCtrHmacKey();
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
                }
            case 25:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        AesEaxKey parse_key = AesEaxKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (parse_key.getVersion() == 0) {
                            AeadVariants variant = AeadVariants.AES_EAX_NO_PREFIX;
                            int aes_key_size_bytes = parse_key.getKeyValue().size();
                            if (aes_key_size_bytes != 16 && aes_key_size_bytes != 24 && aes_key_size_bytes != 32) {
                                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", aes_key_size_bytes));
                            }
                            // IV size is limited to 12 or 16 bytes: 12 passes, 8 throws.
                            int iv_size_bytes = parse_key.getParams().getIvSize();
                            if (iv_size_bytes != 12 && iv_size_bytes != 16) {
                                throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", iv_size_bytes));
                            }
                            OutputPrefixType prefix_type = serialized.outputPrefixType;
                            int index = prefix_type.ordinal();
                            if (index == 1) {
                                variant = AeadVariants.AES_EAX_TINK;
                            } else if (index == 2) {
                                variant = AeadVariants.AES_EAX_CRUNCHY;
                            } else if (index == 3) {
                                variant = AeadVariants.AES_EAX_NO_PREFIX;
                            } else if (index == 4) {
                                variant = AeadVariants.AES_EAX_CRUNCHY;
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix_type.getNumber());
                            }
                            // Tag size is fixed at 16 bytes rather than read from the key; key
                            // size and IV size come from the checks above.
                            EaxParams parameters = new EaxParams(aes_key_size_bytes, iv_size_bytes, 16, variant);
                            AesKeyBuilder builder = new AesKeyBuilder();
                            builder.keyBytes = null;
                            builder.idRequirement = null;
                            builder.parameters = parameters;
                            byte[] key_value_bytes = parse_key.getKeyValue().toByteArray();
                            builder.keyBytes = new TaggedValue(11, KeyMaterial.copyOf(key_value_bytes));
                            builder.idRequirement = serialized.idRequirement;
                            return builder.buildEax();
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
            case 26:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        AesGcmKey parse_key = AesGcmKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (parse_key.getVersion() == 0) {
                            AeadVariants variant = AeadVariants.AES_GCM_NO_PREFIX;
                            // For GCM only the key length is read from the proto and checked.
                            int gcm_key_size = parse_key.getKeyValue().size();
                            if (gcm_key_size != 16 && gcm_key_size != 24 && gcm_key_size != 32) {
                                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", gcm_key_size));
                            }
                            OutputPrefixType prefix_type = serialized.outputPrefixType;
                            int index = prefix_type.ordinal();
                            if (index == 1) {
                                variant = AeadVariants.AES_GCM_TINK;
                            } else if (index == 2) {
                                variant = AeadVariants.AES_GCM_CRUNCHY;
                            } else if (index == 3) {
                                variant = AeadVariants.AES_GCM_NO_PREFIX;
                            } else if (index == 4) {
                                variant = AeadVariants.AES_GCM_CRUNCHY;
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix_type.getNumber());
                            }
                            // IV size 12 and tag size 16 are fixed for every parsed GCM key, so
                            // only key size and variant vary between results.
                            GcmParams parameters = new GcmParams(gcm_key_size, 12, 16, variant);
                            AesKeyBuilder parametersBuilder = new AesKeyBuilder();
                            parametersBuilder.keyBytes = null;
                            parametersBuilder.idRequirement = null;
                            parametersBuilder.parameters = parameters;
                            byte[] key_value_bytes = parse_key.getKeyValue().toByteArray();
                            parametersBuilder.keyBytes = new TaggedValue(11, KeyMaterial.copyOf(key_value_bytes));
                            parametersBuilder.idRequirement = serialized.idRequirement;
                            return parametersBuilder.buildGcm();
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw new GeneralSecurityException("Parsing AesGcmKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
            case 27:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        AesGcmSivKey parse_key = AesGcmSivKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (parse_key.getVersion() == 0) {
                            AeadVariants variant = AeadVariants.AES_GCM_SIV_NO_PREFIX;
                            int key_size = parse_key.getKeyValue().size();
                            // GCM-SIV accepts 16 or 32 bytes but not 24, which the GCM and EAX
                            // branches allow; a 24-byte key throws.
                            if (key_size != 16 && key_size != 32) {
                                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", key_size));
                            }
                            OutputPrefixType prefix_type = serialized.outputPrefixType;
                            int index = prefix_type.ordinal();
                            if (index == 1) {
                                variant = AeadVariants.AES_GCM_SIV_TINK;
                            } else if (index == 2) {
                                variant = AeadVariants.AES_GCM_SIV_CRUNCHY;
                            } else if (index == 3) {
                                variant = AeadVariants.AES_GCM_SIV_NO_PREFIX;
                            } else if (index == 4) {
                                variant = AeadVariants.AES_GCM_SIV_CRUNCHY;
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix_type.getNumber());
                            }
                            // GcmSivParams is built from key size and variant only; no IV or tag
                            // size is passed.
                            GcmSivParams gcmSivParameters = new GcmSivParams(key_size, variant);
                            AesKeyBuilder gcmSivKeyParametersBuilder = new AesKeyBuilder();
                            gcmSivKeyParametersBuilder.keyBytes = null;
                            gcmSivKeyParametersBuilder.idRequirement = null;
                            gcmSivKeyParametersBuilder.parameters = gcmSivParameters;
                            byte[] keyMaterial = parse_key.getKeyValue().toByteArray();
                            gcmSivKeyParametersBuilder.keyBytes = new TaggedValue(11, KeyMaterial.copyOf(keyMaterial));
                            gcmSivKeyParametersBuilder.idRequirement = serialized.idRequirement;
                            return gcmSivKeyParametersBuilder.buildGcmSiv();
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
            default:
                // The default branch serves every unlisted kind, including the 0 set by the
                // activity constructor.
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    try {
                        ChaCha20Poly1305Key parse_key = ChaCha20Poly1305Key.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        // No key length check is made in this branch; the key value goes straight
                        // to ChaCha20Poly1305Keys.create with the variant and id requirement,
                        // without a separate builder.
                        if (parse_key.getVersion() == 0) {
                            OutputPrefixType prefix_type = serialized.outputPrefixType;
                            int index = prefix_type.ordinal();
                            // There is no placeholder here; every path either assigns the variant
                            // or throws, as Java's definite-assignment rule requires.
                            AeadVariants variant;
                            if (index == 1) {
                                variant = AeadVariants.CHACHA20_POLY1305_TINK;
                            } else if (index == 2) {
                                variant = AeadVariants.CHACHA20_POLY1305_CRUNCHY;
                            } else if (index == 3) {
                                variant = AeadVariants.CHACHA20_POLY1305_NO_PREFIX;
                            } else if (index == 4) {
                                variant = AeadVariants.CHACHA20_POLY1305_CRUNCHY;
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix_type.getNumber());
                            }
                            byte[] key_value_bytes = parse_key.getKeyValue().toByteArray();
                            return ChaCha20Poly1305Keys.create(variant, new TaggedValue(11, KeyMaterial.copyOf(key_value_bytes)), serialized.idRequirement);
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
        }
    }

    /**
     * Kind 2 builds a UserAgentSource, and kinds 20, 21 and 22 return the background, blocking and
     * lightweight scheduled executors. Every other kind, including 0, returns the shared
     * DefaultExecutor.INSTANCE.
     */
    @Override
    public Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 2:
                {
                    // Collects every VersionEntry registered in the container as a set, which the
                    // UserAgentSource built below receives together with the registry.
                    Set versionEntries = componentContainer.setOf(QualifiedType.of(VersionEntry.class));
                    // The shared registry is created lazily: the unlocked read skips locking once
                    // an instance exists, and re-reading under the class lock stops two threads
                    // that both saw null from each installing their own.
                    VersionRegistry registry = VersionRegistry.instance;
                    if (registry == null) {
                        synchronized (VersionRegistry.class) {
                            registry = VersionRegistry.instance;
                            if (registry == null) {
                                registry = new VersionRegistry(0);
                                VersionRegistry.instance = registry;
                            }
                        }
                    }
                    return new UserAgentSource(versionEntries, registry);
                }
            case 20:
                // The three executors are returned exactly as the registrar's holders supply them
                // from get(), without wrapping.
                return ExecutorsRegistrar.BG_EXECUTOR.get();
            case 21:
                return ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
            case 22:
                return ExecutorsRegistrar.LITE_EXECUTOR.get();
            default:
                // Kind 0 and any value not listed above end here.
                return DefaultExecutor.INSTANCE;
        }
    }

    @Override
    public Object get() {
        // Always throws IllegalStateException with no message, so no instance supplies a value
        // through this method, whatever its kind.
        throw new IllegalStateException();
    }

    public LocalStore createStore(Context context) {
        // Both branches pass the context and the same second argument; only kind 9 gets the base
        // LocalStore, every other kind the PlatformStore subtype.
        switch (this.kind) {
            case 9:
                return new LocalStore(context, 4);
            default:
                return new PlatformStore(context, 4);
        }
    }

    /**
     * Kind 11 gets a plain StoreFactory and every other kind a PlatformFactory.
     */
    public StoreFactory createFactory(Context context, LocalStore data) throws Exception {
        switch (this.kind) {
            case 11:
                // The store passed in reaches either factory unchanged.
                return new StoreFactory(context, data);
            default:
                return new PlatformFactory(context, data);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // These checks sit outside the try, so anything they raise is not turned into a
        // DEVICE_PROOF_ERROR reply.
        NullChecks.checkParameter("call", call);
        NullChecks.checkParameter("result", result);

        try {
            String methodName = call.method;
            // Method names are matched exactly; every other name answers notImplemented.
            if (NullChecks.areEqual(methodName, "getOrCreatePublicKey")) {
                // The device key is ensured before the keystore is opened so the certificate under
                // the fixed alias can be read; if it is still missing, the IllegalStateException
                // below becomes the generic error reply.
                MainActivity.ensureDeviceKey();
                KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
                // load(null) initialises the Android keystore; querying it before loading throws
                // KeyStoreException.
                keystore.load(null);
                Certificate cert = keystore.getCertificate("ambashdata_device_proof_v1");
                if (cert == null) throw new IllegalStateException("Device proof certificate unavailable");
                // The certificate's public key is sent in its encoded form as Base64 with NO_WRAP,
                // giving a single line with no newline characters.
                String pubKeyB64 = Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP);
                NullChecks.checkExpression("encodeToString(...)", pubKeyB64);
                result.success(pubKeyB64);
            } else if (NullChecks.areEqual(methodName, "signRequest")) {
                // Each absent or null argument becomes an empty string, so signRequest always gets
                // five non-null strings; a request with no body signs with body "". An argument of
                // another type fails its String cast and ends in the generic error.
                String method = call.argument("method");
                if (method == null) method = "";
                String requestTarget = call.argument("requestTarget");
                if (requestTarget == null) requestTarget = "";
                String timestamp = call.argument("timestamp");
                if (timestamp == null) timestamp = "";
                String nonce = call.argument("nonce");
                if (nonce == null) nonce = "";
                String body = call.argument("body");
                if (body == null) body = "";
                // The signing result is passed to the channel exactly as MainActivity returns it.
                Object proof = MainActivity.signRequest(method, requestTarget, timestamp, nonce, body);
                result.success(proof);
            } else {
                result.notImplemented();
            }
        } catch (Exception e) {
            // Failures are reported with a fixed code and message only.
            result.error("DEVICE_PROOF_ERROR", "Device proof operation failed", null);
        }
    }

    /**
     * The activity is not stored; this constructor fixes kind at 0, which takes the default branch
     * of every kind switch.
     */
    public DeviceProofHandler(MainActivity activity) {
        kind = 0;
    }
}
