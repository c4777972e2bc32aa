package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder for a metric and its result.
 */
final class MetricResultEncoder implements ObjectEncoder {
    static final MetricResultEncoder INSTANCE = new MetricResultEncoder();
    private static final FieldDescriptor metricDescriptor;
    private static final FieldDescriptor resultDescriptor;

    static {
        // metric is tag 1 and result is tag 2. Changing either number breaks readers of data
        // already encoded.
        FieldDescriptor.Builder metricBuilder = FieldDescriptor.a("metric");
        ProtobufTagBuilder metricTag = new ProtobufTagBuilder();
        metricTag.tag(1);
        metricDescriptor = metricBuilder.withProperty(metricTag.build()).build();
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.a("result");
        ProtobufTagBuilder resultTag = new ProtobufTagBuilder();
        resultTag.tag(2);
        resultDescriptor = resultBuilder.withProperty(resultTag.build()).build();
    }

    private MetricResultEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.t_2.a(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
