/*
 * Writes one value for the field set by prepare, passing it to the ValueSink with that field's
 * descriptor and inline flag. prepare must run before each field, since it resets the one-value
 * guard.
 */
package vision.codec;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

final class FieldValueEncoder implements ValueEncoderContext {
    private FieldDescriptor fieldDescriptor;
    private boolean valueWritten = false;
    private boolean inline = false;
    private final ValueSink sink;

    FieldValueEncoder(ValueSink valueSink) {
        this.sink = valueSink;
    }

    /**
     * Marks the context as used, so a second add before the next prepare throws EncodingException.
     */
    private final void checkSingleValue() {
        if (this.valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
    }

    final void prepare(FieldDescriptor fieldDescriptor2, boolean z) {
        this.valueWritten = false;
        this.fieldDescriptor = fieldDescriptor2;
        this.inline = z;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkSingleValue();
        this.sink.encodeValue(this.fieldDescriptor, str, this.inline);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        checkSingleValue();
        // Booleans reach the sink as integers: true as 1, false as 0.
        this.sink.encodeInt(this.fieldDescriptor, z ? 1 : 0, this.inline);
        return this;
    }
}
