package app.measure;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 唯一ID生成器
 */

public class IdGenerator {

    /**
     * The next generated id.
     */
    public static final AtomicInteger nextId = new AtomicInteger(1);
}
