/* Stand-in under an obfuscated library name used by the tree: Universal-Image-Loader's Md5FileNameGenerator (a(uri) = generate). */
package com.e.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 {

    private final Md5FileNameGenerator generator = new Md5FileNameGenerator();

    public String a(String imageUri) {
        return generator.generate(imageUri);
    }
}
