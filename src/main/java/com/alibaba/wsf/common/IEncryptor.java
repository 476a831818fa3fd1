/*
 * The contract for turning message bytes into and out of encrypted form under a string key.
 */
package com.alibaba.wsf.common;

public interface IEncryptor {

    /**
     * LAZY_ENCRYPTOR ignores the key and returns the same array it was given, in both directions.
     */
    public IEncryptor LAZY_ENCRYPTOR = new IEncryptor() {

        public byte[] encrypt(String encryptorKey, byte[] plainData) {
            return plainData;
        }

        public byte[] decrypt(String encryptorKey, byte[] encryptedData) {
            return encryptedData;
        }

    };

    public byte[] decrypt(String encryptorKey, byte[] encryptedData);

    public byte[] encrypt(String encryptorKey, byte[] plainData);
}
