/*
 * Holds protobuf field metadata for two fields, deviceInfos tagged 1 and errorInfo tagged 2. The
 * descriptors are built once in the static initializer and shared through the single INSTANCE.
 */
package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class DeviceInfoEncoder implements ObjectEncoder {
    static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();
    private static final FieldDescriptor deviceInfosDescriptor;
    private static final FieldDescriptor errorInfoDescriptor;

    static {
        // Both descriptors are built the same way: the AtProtobuf tag is set before build(), so
        // the finished property carries that field number. Readers of the encoded bytes match
        // fields by that number.
        FieldDescriptor.Builder deviceInfosBuilder = FieldDescriptor.builder("deviceInfos");
        AtProtobuf deviceInfosTag = new AtProtobuf();
        deviceInfosTag.tag(1);
        deviceInfosDescriptor = deviceInfosBuilder.withProperty(deviceInfosTag.build()).build();
        FieldDescriptor.Builder errorInfoBuilder = FieldDescriptor.builder("errorInfo");
        AtProtobuf errorInfoTag = new AtProtobuf();
        errorInfoTag.tag(2);
        errorInfoDescriptor = errorInfoBuilder.withProperty(errorInfoTag.build()).build();
    }

    private DeviceInfoEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj != null) throw new ClassCastException();
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
