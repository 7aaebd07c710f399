package json.reader;

import android.util.JsonReader;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * JSON文本值解析接口。
 */
public interface JsonValueParser
{
    /**
     * 生成JSON中节点对应的值。
     *
     * @param reader {@link JsonReader} 实例。
     *
     * @return 对应JSON节点的值。
     *
     * @throws IOException IO数据流读取异常。
     */
    Object parse(@NonNull final JsonReader reader) throws IOException;
}
