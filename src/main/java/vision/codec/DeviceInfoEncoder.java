package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder with two fields, deviceInfos and errorInfo.
 */
final class DeviceInfoEncoder implements ObjectEncoder {
    static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();
    private static final FieldDescriptor deviceInfosDescriptor;
    private static final FieldDescriptor errorInfoDescriptor;

    static {
        // deviceInfos is tag 1 and errorInfo is tag 2. Tags identify fields on the wire, so keep
        // them unchanged for data already encoded.
        FieldDescriptor.Builder deviceInfosBuilder = FieldDescriptor.a("deviceInfos");
        ProtobufTagBuilder deviceInfosTag = new ProtobufTagBuilder();
        deviceInfosTag.tag(1);
        deviceInfosDescriptor = deviceInfosBuilder.withProperty(deviceInfosTag.build()).build();
        FieldDescriptor.Builder errorInfoBuilder = FieldDescriptor.a("errorInfo");
        ProtobufTagBuilder errorInfoTag = new ProtobufTagBuilder();
        errorInfoTag.tag(2);
        errorInfoDescriptor = errorInfoBuilder.withProperty(errorInfoTag.build()).build();
    }

    private DeviceInfoEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.t_2.a(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
