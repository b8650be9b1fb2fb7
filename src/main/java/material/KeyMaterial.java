/*
 * Cloning on the way in and on the way out means neither the caller's array nor a returned array
 * can change the held bytes.
 */
package material;

/** Secret key bytes, held in a copy of their own. */
public final class KeyMaterial {
    private final byte[] bytes;

    private KeyMaterial(byte[] bytes) {
        this.bytes = bytes;
    }

    public static KeyMaterial copyOf(byte[] bytes) {
        return new KeyMaterial(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
