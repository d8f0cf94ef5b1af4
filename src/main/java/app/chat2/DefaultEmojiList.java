/*
 * Builds a fresh list of ten built-in emoji configs each time invoke is called. Each config is
 * made from a full-size URL, a thumbnail URL and an md5 string, passed through
 * EmojiSource.buildBuiltinEmojiConfig. EmojiSource wraps the shared instance in kotlin.LazyKt.lazy
 * as defaultEmojis, so through that wrapper the list is built at most once, on first access.
 */
package app.chat2;

import java.util.ArrayList;

// Supplies the built-in emoji configs for the lazily created default set.
public final class DefaultEmojiList extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * The class holds no state, so this one shared instance gives an equivalent list on every
     * call.
     */
    public static final DefaultEmojiList instance = new DefaultEmojiList();

    public DefaultEmojiList() {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        // A raw ArrayList returned as Object, so readers of the lazy value must cast it
        // themselves. It keeps insertion order, so the order of the add calls below is the order
        // consumers see.
        ArrayList arrayList = new ArrayList();
        // Argument order matters: buildBuiltinEmojiConfig stores the first string as url, the
        // second as thumbUrl and the third as md5, so swapping two would mislabel the config.
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/Q3auHgzwzM6xv5afsBmPyP8EHszZxVEFGoBOBQkvgGTjR2wDUfxicWWXLPTulkhnx/0",
                "http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLACNZkcWvHBNbMmhtnVLzvVgN6f4g6gwXEsD0Pwako1D5zyGqwkEYvn/0",
                "8e6f7d3ad3fdcece326c04987939b260"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLDOlsGtttOfyBn4PMJF6JNF3yc7qMMfegWdFtiaxsJshhZbBzf9VdE6K/0",
                "http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLDOlsGtttOfyKOSAhn0h4nkibX2acC1X9q5bWzRZrLzc4eTia7ibxof3Lb/0",
                "ffa911e47fa596018b5762351aca7d5d"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLCmxPqI7fND1uhvhyicOM8jbLE6p1MiakLIX8foN4tYjbtGANvPw9tOaE/0",
                "http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLCmxPqI7fND1hxRdThAnDDlKibHSVARRWtX8fVvicT5EHQc3HibCbGtHxC/0",
                "07484761eec3e4c22e3f3ff67a887af1"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLBG3Rhvyaot4BAHGpKGpJAWZSkStv73qBbbYXyjgXxibHOv4SZ2HRHgV/0",
                "http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLBG3Rhvyaot4M9eJynpuApBdibn0UdIib7znnChkjCTaWpjGxA15F6DR0/0",
                "f085c01e392e79dac8e464c6fb48ddb1"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/Q3auHgzwzM7B8OOkp5LFWYbqUUzeTRqlqG9dE7hlGznUAdZiaSZthNEwDbuv8uricic/0",
                "http://mmbiz.qpic.cn/mmemoticon/Q3auHgzwzM7B8OOkp5LFWTDuQiakLMvNBEnfmA0TSRFcRicbTqdaXCdXTKesrib7pa4/0",
                "1e7bfcafea3cd36dc700a897bf8fbf53"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/Q3auHgzwzM4A2oaOBRow3acLZJQhNJr0nLAGf8e7icyQupUwwtHV7MmN1egON6JXs/0",
                "http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLCSGzU8cqeRmBfPpHeqZLqQhGxyBzSlMccIc4UEbUZGaRe8ITiaEkZCz/0",
                "661eb4eec9070b3fe68b355823de3f3e"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLAhXBBjIqSl2aok7ibjkIvdLVjnLlOKynVvB0zu53egW8xgtXny1Ajqy/0",
                "http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLAhXBBjIqSl2b8zV93AQ1CGfLB2Akp1aPoWDP2k0lyl8ZJV6PabXOJV/0",
                "dca83d49e6822ebfac69596bdfb5f026"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLAqn9uGg0riawXGZDDEMTFsI97LxYEDCPRuywR9dUp77uUtBwc9Y6p59/0",
                "http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLAqn9uGg0riawc2TKlB6cxjAHICgibbwwFH727hAyPiafbQf7ecVFGUfMp/0",
                "b753319f3e75474b4b7860f321db585c"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/Q3auHgzwzM4qVD930vjkeOYhtyMHuLe0YLqq9sjqwrAicDl2OKr9vaibEQThwatTF1/0",
                "http://mmbiz.qpic.cn/mmemoticon/ajNVdqHZLLA0S5KxD3YJjQu18Myww9DW3HBZRFVHWRyaxhfWgOrAQNDjiaYxqc5gV/0",
                "cd01d75a27ab72203683f6e14020d4ca"));
        arrayList.add(EmojiSource.buildBuiltinEmojiConfig("http://mmbiz.qpic.cn/mmemoticon/dx4Y70y9XcuwnHL88W6TOJr6iczplC8KuibhNYV3pX3aggzdhhpqWhfQ/0",
                "http://mmbiz.qpic.cn/mmemoticon/dx4Y70y9XcuwnHL88W6TOPCE8Rrgmnq8kic9vpnB7eAXsORSv3lo1fg/0",
                "76b69abe8b123bf16581798831b8f231"));
        // A new list is made on every invoke, and only the lazy wrapper in EmojiSource caches it.
        return arrayList;
    }
}
