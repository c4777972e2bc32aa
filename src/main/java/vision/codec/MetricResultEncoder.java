/*
 * Holds protobuf field metadata for a pair of fields, metric as field 1 and result as field 2.
 */
package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class MetricResultEncoder implements ObjectEncoder {
    static final MetricResultEncoder INSTANCE = new MetricResultEncoder();
    private static final FieldDescriptor metricDescriptor;
    private static final FieldDescriptor resultDescriptor;

    static {
        // The descriptors are created once during class initialization and reused through
        // INSTANCE. The AtProtobuf tag set before build() is the field number used in the encoded
        // message.
        FieldDescriptor.Builder metricBuilder = FieldDescriptor.builder("metric");
        AtProtobuf metricTag = new AtProtobuf();
        metricTag.tag(1);
        metricDescriptor = metricBuilder.withProperty(metricTag.build()).build();
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.builder("result");
        AtProtobuf resultTag = new AtProtobuf();
        resultTag.tag(2);
        resultDescriptor = resultBuilder.withProperty(resultTag.build()).build();
    }

    private MetricResultEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj != null) throw new ClassCastException();
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
