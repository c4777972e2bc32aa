package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder for a detector event with four fields: errorCode, imageInfo, isColdCall and
 * detectorOptions.
 */
final class DetectorEventEncoder implements ObjectEncoder {
    static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();
    private static final FieldDescriptor errorCodeDescriptor;
    private static final FieldDescriptor imageInfoDescriptor;
    private static final FieldDescriptor isColdCallDescriptor;
    private static final FieldDescriptor detectorOptionsDescriptor;

    static {
        // Tags run 1 to 4 in declaration order. The tag, not the name, identifies a field on the
        // wire, so renumbering or reusing a tag breaks readers of existing data.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.a("errorCode");
        ProtobufTagBuilder errorCodeTag = new ProtobufTagBuilder();
        errorCodeTag.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.a("imageInfo");
        ProtobufTagBuilder imageInfoTag = new ProtobufTagBuilder();
        imageInfoTag.tag(2);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.a("isColdCall");
        ProtobufTagBuilder isColdCallTag = new ProtobufTagBuilder();
        isColdCallTag.tag(3);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.a("detectorOptions");
        ProtobufTagBuilder detectorOptionsTag = new ProtobufTagBuilder();
        detectorOptionsTag.tag(4);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
    }

    private DetectorEventEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.t_2.a(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
