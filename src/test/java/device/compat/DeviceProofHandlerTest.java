/*
 * Exercises DeviceProofHandler, whose behavior depends on the int kind passed to its constructor:
 * as a Tink key parser for each key type, and as a factory for components, executors, stores and
 * store factories. Keys are built from hand-encoded protobuf bytes, so every field number and size
 * is explicit. Each parsed key is compared with the expected parameter record, id requirement and
 * key material. Rejections are checked by their exact exception message.
 */
package device.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import aead.AeadVariants;
import aead.AesCtrHmacParams;
import aead.EaxParams;
import aead.GcmParams;
import aead.GcmSivParams;

import aessiv.SivParameters;
import aessiv.SivVariant;

import android.content.Context;

import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import components.ComponentContainer;
import components.QualifiedType;

import executors.DefaultExecutor;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import keys.ParsedKey;

import mac.CmacParameters;
import mac.HmacParams;
import mac.MacVariants;

import material.KeyMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformFactory;
import platform.PlatformStore;

import serialization.KeySerialization;

import store.LocalStore;
import store.StoreFactory;

import useragent.UserAgentSource;
import useragent.VersionEntry;

@RunWith(RobolectricTestRunner.class)
public class DeviceProofHandlerTest {
    /** Protobuf bytes from field number and value pairs: an Integer as a varint, a byte[] length-delimited. */
    private static byte[] msg(Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            boolean bytes = fields[i + 1] instanceof byte[];
            // The tag is the field number shifted left three bits, with wire type 2 for bytes or 0
            // for varints; field 2 with bytes gives 18.
            writeVarint(out, (Integer) fields[i] << 3 | (bytes ? 2 : 0));
            if (bytes) {
                // Length-delimited fields write the byte count before the bytes, so msg(2,
                // key(64)) is 18, 64 and then 64 bytes.
                writeVarint(out, ((byte[]) fields[i + 1]).length);
                out.writeBytes((byte[]) fields[i + 1]);
            } else {
                writeVarint(out, (Integer) fields[i + 1]);
            }
        }
        return out.toByteArray();
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        // Writes seven bits per byte, low bits first, with the high bit set on every byte but the
        // last: 300 becomes 0xAC and then 0x02.
        for (; (value & ~0x7f) != 0; value >>>= 7) {
            out.write(value & 0x7f | 0x80);
        }
        out.write(value);
    }

    private static byte[] key(int size) {
        byte[] key = new byte[size];
        // Filling the array with its own length lets assertKey tell keys apart by content as well
        // as by length.
        Arrays.fill(key, (byte) size);
        return key;
    }

    private static ParsedKey parse(int kind, String type, byte[] value, OutputPrefixType prefix, Integer id) throws GeneralSecurityException {
        // The type name is appended to the Tink type URL prefix, and the kind chooses which parser
        // runs.
        return new DeviceProofHandler(kind).parseKey(new KeySerialization("type.googleapis.com/google.crypto.tink." + type, ByteString.copyFrom(value), prefix, id));
    }

    private static void assertKey(ParsedKey key, Object parameters, Integer id, int... sizes) {
        assertEquals(parameters, key.parameters());
        assertEquals(id, key.idRequirement());
        assertEquals(sizes.length, key.keyMaterial().length);
        for (int i = 0; i < sizes.length; i++) {
            // Material is compared in order, so for AES-CTR-HMAC the AES bytes must come first.
            assertArrayEquals(key(sizes[i]), ((KeyMaterial) key.keyMaterial()[i].value()).toByteArray());
        }
    }

    private static void assertFails(String message, int kind, String type, byte[] value, OutputPrefixType prefix) {
        // Checks both the exception type and its exact message, for a key with no id requirement.
        assertEquals(message, assertThrows(GeneralSecurityException.class, () -> parse(kind, type, value, prefix, null)).getMessage());
    }

    @Test
    public void parsesEachKeyType() throws Exception {
        // Kind 1 parses AES-SIV: field 2 holds the 64-byte key, and LEGACY becomes the CRUNCHY
        // variant.
        ParsedKey siv = parse(1, "AesSivKey", msg(2, key(64)), OutputPrefixType.LEGACY, 7);
        assertKey(siv, new SivParameters(64, SivVariant.CRUNCHY), 7, 64);

        // Field 3 nests the CMAC params, whose field 1 gives the 16-byte tag; TINK stays TINK.
        assertKey(parse(6, "AesCmacKey", msg(2, key(32), 3, msg(1, 16)), OutputPrefixType.TINK, 1), new CmacParameters(32, 16, MacVariants.TINK), 1, 32);

        // The nested params give hash 3, expected as SHA256, and a 32-byte tag. Field 3 is the
        // 16-byte key, and RAW maps to NO_PREFIX.
        ParsedKey hmac = parse(8, "HmacKey", msg(2, msg(1, 3, 2, 32), 3, key(16)), OutputPrefixType.RAW, null);
        assertKey(hmac, new HmacParams(16, 32, HashType.SHA256, MacVariants.NO_PREFIX), null, 16);

        // Field 2 nests the AES-CTR key with its bytes in field 3. Field 3 nests a whole HMAC key
        // with hash 4, expected as SHA512, a 64-byte tag and a 32-byte key. The two materials come
        // back with AES first.
        ParsedKey ctr = parse(24, "AesCtrHmacAeadKey", msg(2, msg(3, key(16)), 3, msg(2, msg(1, 4, 2, 64), 3, key(32))), OutputPrefixType.CRUNCHY, 3);
        assertKey(ctr, new AesCtrHmacParams(16, 32, 64, HashType.SHA512, AeadVariants.AES_CTR_HMAC_CRUNCHY), 3, 16, 32);

        // Only the 16-byte IV is encoded; the parser supplies the expected 16-byte tag.
        ParsedKey eax = parse(25, "AesEaxKey", msg(2, msg(1, 16), 3, key(24)), OutputPrefixType.TINK, 4);
        assertKey(eax, new EaxParams(24, 16, 16, AeadVariants.AES_EAX_TINK), 4, 24);

        // No params are encoded, yet the expected record has a 12-byte IV and a 16-byte tag;
        // LEGACY maps to the CRUNCHY AEAD variant.
        ParsedKey gcm = parse(26, "AesGcmKey", msg(3, key(32)), OutputPrefixType.LEGACY, 5);
        assertKey(gcm, new GcmParams(32, 12, 16, AeadVariants.AES_GCM_CRUNCHY), 5, 32);

        // A 16-byte GCM-SIV key with RAW gives the NO_PREFIX variant and no id.
        ParsedKey gcmSiv = parse(27, "AesGcmSivKey", msg(3, key(16)), OutputPrefixType.RAW, null);
        assertKey(gcmSiv, new GcmSivParams(16, AeadVariants.AES_GCM_SIV_NO_PREFIX), null, 16);

        ParsedKey chacha = parse(0, "ChaCha20Poly1305Key", msg(2, key(32)), OutputPrefixType.TINK, 6);
        // For ChaCha20-Poly1305 the parameters are the variant constant itself.
        assertKey(chacha, AeadVariants.CHACHA20_POLY1305_TINK, 6, 32);
    }

    @Test
    public void rejectsWhatTheHandlerRejects() {
        // A parser given another key type's URL throws IllegalArgumentException, not
        // GeneralSecurityException.
        assertThrows(IllegalArgumentException.class, () -> parse(26, "AesSivKey", msg(3, key(32)), OutputPrefixType.TINK, null));
        // Field 1 is the version, and version 1 is refused.
        assertFails("Only version 0 keys are accepted", 27, "AesGcmSivKey", msg(1, 1, 3, key(16)), OutputPrefixType.TINK);

        // AES-SIV accepts only 32, 48 or 64 bytes, so 16 fails.
        assertFails("Invalid key size 16; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", 1, "AesSivKey", msg(2, key(16)), OutputPrefixType.TINK);
        assertFails("Invalid key size 24; only 16-byte and 32-byte AES keys are supported", 6, "AesCmacKey", msg(2, key(24), 3, msg(1, 16)), OutputPrefixType.TINK);
        // A 16-byte key passes, but a 17-byte tag fails.
        assertFails("Invalid tag size for AesCmacParameters: 17", 6, "AesCmacKey", msg(2, key(16), 3, msg(1, 17)), OutputPrefixType.TINK);
        assertFails("Invalid key size in bytes 15; must be at least 16 bytes", 8, "HmacKey", msg(2, msg(1, 1, 2, 10), 3, key(15)), OutputPrefixType.TINK);
        // The 20-byte SHA1 digest caps the tag, so 21 fails.
        assertFails("Invalid tag size in bytes 21; must be from 10 to 20 bytes for SHA1", 8, "HmacKey", msg(2, msg(1, 1, 2, 21), 3, key(16)), OutputPrefixType.TINK);
        // The HMAC half of an AEAD key has its own message, which names HMAC.
        assertFails("Invalid key size in bytes 15; HMAC key must be at least 16 bytes", 24, "AesCtrHmacAeadKey", msg(2, msg(3, key(16)), 3, msg(2, msg(1, 3, 2, 16), 3, key(15))), OutputPrefixType.TINK);
        assertFails("Invalid IV size in bytes 13; acceptable values have 12 or 16 bytes", 25, "AesEaxKey", msg(2, msg(1, 13), 3, key(16)), OutputPrefixType.TINK);
        assertFails("Invalid key size 24; only 16-byte and 32-byte AES keys are supported", 27, "AesGcmSivKey", msg(3, key(24)), OutputPrefixType.TINK);
        assertFails("ChaCha20Poly1305 key must be constructed with key of length 32 bytes, not 16", 0, "ChaCha20Poly1305Key", msg(2, key(16)), OutputPrefixType.TINK);

        // The params carry only the tag, so the hash field reads as 0 and fails as an unknown
        // hash.
        assertFails("Unable to parse HashType: 0", 8, "HmacKey", msg(2, msg(2, 16), 3, key(16)), OutputPrefixType.TINK);
        // UNKNOWN_PREFIX, number 0, fails the same way for SIV, CMAC and GCM keys.
        assertFails("Unable to parse OutputPrefixType: 0", 1, "AesSivKey", msg(2, key(32)), OutputPrefixType.UNKNOWN_PREFIX);
        assertFails("Unable to parse OutputPrefixType: 0", 6, "AesCmacKey", msg(2, key(16), 3, msg(1, 16)), OutputPrefixType.UNKNOWN_PREFIX);
        assertFails("Unable to parse OutputPrefixType: 0", 26, "AesGcmKey", msg(3, key(16)), OutputPrefixType.UNKNOWN_PREFIX);

        // Byte 26 is field 3 with wire type 2; it claims 5 bytes while only 1 follows, so protobuf
        // parsing fails.
        assertFails("Parsing AesGcmKey failed", 26, "AesGcmKey", new byte[] {26, 5, 1}, OutputPrefixType.TINK);
    }

    @Test
    public void createsComponentsExecutorsStoresAndFactories() throws Exception {
        Set<VersionEntry> entries = Set.of(new VersionEntry("fire-core", "1.0"), new VersionEntry("kotlin", "1.9"));
        ComponentContainer container = new ComponentContainer(Map.of(QualifiedType.of(VersionEntry.class), entries));
        // Kind 2 builds a UserAgentSource from the set registered under VersionEntry.
        UserAgentSource source = (UserAgentSource) new DeviceProofHandler(2).create(container);
        assertEquals(entries, source.versionEntries());
        // Two separate handlers share one registry.
        assertSame(source.registry(), ((UserAgentSource) new DeviceProofHandler(2).create(container)).registry());

        ScheduledExecutorService[] executors = new ScheduledExecutorService[3];
        for (int i = 0; i < 3; i++) {
            int kind = 20 + i;
            executors[i] = (ScheduledExecutorService) new DeviceProofHandler(kind).create(container);
            // Kinds 20 to 22 each return one cached scheduler per kind, and the schedulers differ
            // across kinds.
            assertSame(executors[i], new DeviceProofHandler(kind).create(container));
            // Scheduling a callable that returns kind shows that the executor really runs tasks.
            assertEquals(kind, (int) executors[i].schedule(() -> kind, 1, TimeUnit.MILLISECONDS).get());
        }
        assertNotSame(executors[0], executors[1]);
        assertNotSame(executors[1], executors[2]);
        assertNotSame(executors[0], executors[2]);
        // Kind 3 returns the synchronous DefaultExecutor.
        assertSame(DefaultExecutor.INSTANCE, new DeviceProofHandler(3).create(container));
        // get is not supported for kind 2.
        assertThrows(IllegalStateException.class, () -> new DeviceProofHandler(2).get());

        Context context = RuntimeEnvironment.getApplication();
        LocalStore local = new DeviceProofHandler(9).createStore(context);
        LocalStore platform = new DeviceProofHandler(10).createStore(context);
        // Kind 9 gives a plain LocalStore and kind 10 a PlatformStore, both at version 4.
        assertSame(LocalStore.class, local.getClass());
        assertTrue(platform instanceof PlatformStore);
        // Compares four values in one list: each store's context and version.
        assertEquals(Arrays.asList(context, 4, context, 4), Arrays.asList(local.context, local.version, platform.context, platform.version));

        StoreFactory factory = new DeviceProofHandler(11).createFactory(context, local);
        StoreFactory platformFactory = new DeviceProofHandler(12).createFactory(context, local);
        // Kind 11 gives a plain StoreFactory and kind 12 a PlatformFactory, both holding the given
        // context and store.
        assertSame(StoreFactory.class, factory.getClass());
        assertTrue(platformFactory instanceof PlatformFactory);
        assertEquals(Arrays.asList(context, local, context, local), Arrays.asList(factory.context, factory.store, platformFactory.context, platformFactory.store));
        // A type with no registration gives an empty set, not null.
        assertTrue(container.setOf(QualifiedType.of(String.class)).isEmpty());
    }
}
