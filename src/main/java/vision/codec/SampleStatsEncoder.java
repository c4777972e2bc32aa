/*
 * Holds protobuf field metadata for sample statistics with three fields: numSamples (tag 1),
 * errorCode (tag 2) and metricResults (tag 3). The descriptors are built once during class
 * initialization. The private constructor leaves the single INSTANCE as the only object.
 */
package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class SampleStatsEncoder implements ObjectEncoder {
    static final SampleStatsEncoder INSTANCE = new SampleStatsEncoder();
    private static final FieldDescriptor numSamplesDescriptor;
    private static final FieldDescriptor errorCodeDescriptor;
    private static final FieldDescriptor metricResultsDescriptor;

    static {
        // Each field repeats the same sequence: a named builder, an AtProtobuf given the field
        // number, and the built tag attached as a property. Two fields must never share a number,
        // or their values would collide in the encoded message.
        FieldDescriptor.Builder numSamplesBuilder = FieldDescriptor.builder("numSamples");
        AtProtobuf numSamplesTag = new AtProtobuf();
        numSamplesTag.tag(1);
        numSamplesDescriptor = numSamplesBuilder.withProperty(numSamplesTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder metricResultsBuilder = FieldDescriptor.builder("metricResults");
        AtProtobuf metricResultsTag = new AtProtobuf();
        metricResultsTag.tag(3);
        metricResultsDescriptor = metricResultsBuilder.withProperty(metricResultsTag.build()).build();
    }

    private SampleStatsEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj != null) throw new ClassCastException();
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
