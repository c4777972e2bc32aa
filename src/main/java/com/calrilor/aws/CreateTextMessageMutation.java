/*
 * Defines a GraphQL mutation for the Apollo Android client that creates one text message and turns
 * the reply into typed objects. A caller obtains it from builder() or the public constructor;
 * Variables holds the required input and the optional condition, marshals them as GraphQL
 * variables and also exposes them as an ordered map. The client sends queryDocument() with those
 * variables and parses the answer through responseFieldMapper(): Data.Mapper reads the
 * createTextMessage object, its Mapper reads __typename and passes the rest to Fragments.Mapper,
 * which builds the textMessage fragment. Unlike a bare holder, each response class offers
 * accessors and caches its hash code and string form once computed.
 */
package com.calrilor.aws;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data fills both the raw and the wrapped result slots of Mutation, which is why wrapData can
 * return its argument as is; Variables is the argument type.
 */
public final class CreateTextMessageMutation implements Mutation<CreateTextMessageMutation.Data, CreateTextMessageMutation.Data, CreateTextMessageMutation.Variables> {
    /**
     * Built once per class; every mutation returns this instance from name().
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "CreateTextMessage";
        }
    };

    /**
     * Assigned only in the constructor, so one mutation object always sends the same arguments.
     */
    private final CreateTextMessageMutation.Variables variables;

    /**
     * Supports setting input only; build() always supplies a null condition, so callers who need a
     * condition must use the public constructor.
     */
    public static final class Builder {
        private com.calrilor.aws.type.CreateTextMessageInput input;

        /**
         * Package-private; outside the package a builder comes from builder().
         */
        Builder() {
        }

        /**
         * Chainable setter; null is stored without complaint and caught later by build().
         */
        public Builder input(com.calrilor.aws.type.CreateTextMessageInput input) {
            this.input = input;
            return this;
        }

        public CreateTextMessageMutation build() {
            // Stops construction with the message given when input is missing or null.
            Utils.checkNotNull(input, "input == null");
            return new CreateTextMessageMutation(input, (com.calrilor.aws.type.ModelTextMessageConditionInput)null);
        }
    }

    /**
     * Holds the arguments both as typed fields, read by marshaller(), and as a map keyed by
     * variable name, read by valueMap().
     */
    public static final class Variables
            extends Operation.Variables {
        private final com.calrilor.aws.type.CreateTextMessageInput input;

        private final com.calrilor.aws.type.ModelTextMessageConditionInput condition;

        /**
         * Insertion-ordered so the map lists input before condition; transient excludes it from
         * Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        Variables(com.calrilor.aws.type.CreateTextMessageInput input, com.calrilor.aws.type.ModelTextMessageConditionInput condition) {
            this.input = input;
            this.condition = condition;

            valueMap.put("input", input);
            // A null condition still gets its key, so the map always has the two keys input and
            // condition.
            valueMap.put("condition", condition);
        }

        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    // No null test on input here; this depends on the outer constructor having
                    // refused a null input.
                    writer.writeObject("input", input.marshaller());
                    // the condition is written as null when absent
                    writer.writeObject("condition", condition != null ? condition.marshaller() : null);
                }
            };
        }

        /**
         * Gives out an unmodifiable view of the internal map, so callers cannot alter the
         * arguments through it.
         */
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }
    }

    /**
     * Outermost response object; createTextMessage may be null since the response field is marked
     * optional.
     */
    public static class Data
            implements Operation.Data {
        /**
         * The single response field: name createTextMessage, its input and condition arguments
         * mapped to variables of the same names, optional true, no conditions. Both the mapper and
         * the marshaller read entry 0.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("createTextMessage","createTextMessage",new UnmodifiableMapBuilder(2).put("input",new UnmodifiableMapBuilder(2).put("kind","Variable").put("variableName","input").build()).put("condition",new UnmodifiableMapBuilder(2).put("kind","Variable").put("variableName","condition").build()).build(),true,Collections.emptyList())
        };

        /**
         * Null when the server sends no object for the mutation field; equals, hashCode and the
         * marshaller all handle that case.
         */
        final com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage createTextMessage;

        /**
         * Cached toString() text; volatile makes a value written by one thread visible to others,
         * and a race at worst builds the same text twice.
         */
        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Null is allowed here, while the nested constructors reject it.
         */
        public Data(com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage createTextMessage) {
            this.createTextMessage = createTextMessage;
        }

        /**
         * May return null; callers must test before using the result.
         */
        public com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage createTextMessage() {
            return this.createTextMessage;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Writes a null object for a missing createTextMessage, otherwise hands
                    // writing to the nested object's marshaller.
                    writer.writeObject($responseFields[0],createTextMessage != null?createTextMessage.marshaller():null);
                }
            };
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Equal when both fields are null, or both are set and equal.
                return ((this.createTextMessage == null) ? (that.createTextMessage == null) : this.createTextMessage.equals(that.createTextMessage));
            }
            return false;
        }

        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Worked example: 1 * 1000003 gives 1000003; a null field XORs with 0 and keeps
                // 1000003, any other field XORs in its own hash.
                int h = 1;
                h *= 1000003;
                h ^= ((createTextMessage == null) ? 0 : createTextMessage.hashCode());
                // The value is stored before the flag; with both fields volatile, any thread that
                // reads the flag as true also reads the finished hash.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public String toString() {
            // Computed on first use only; the field is final, so the cached text is never
            // refreshed.
            if ($toString == null) {
                $toString = "Data{"
                        + "createTextMessage=" + createTextMessage
                        + "}";
            }
            return $toString;
        }

        public static final class Mapper
                implements ResponseFieldMapper {
            /**
             * Created once per Mapper and reused by each map call.
             */
            final com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Mapper createTextMessageFieldMapper = new com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Mapper();

            public Data map(ResponseReader reader) {
                // readObject passes a reader on the createTextMessage object to the ObjectReader
                // below; because the field is optional the result may be null.
                final com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage createTextMessage = (com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage) reader.readObject($responseFields[0],new ResponseReader.ObjectReader() {
                    public com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage read(ResponseReader reader) {
                        return createTextMessageFieldMapper.map(reader);
                    }
                });
                return new Data(createTextMessage);
            }
        }
    }

    public static class CreateTextMessage {
        /**
         * Entry 0 reads __typename as a non-optional string; entry 1 is the fragment field, with
         * TextMessage as its only type condition.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename","__typename",null,false,Collections.emptyList()),ResponseField.forFragment("__typename","__typename",Arrays.asList(new String[] {"TextMessage"}))
        };

        /**
         * The type name the server gave for this object.
         */
        final String __typename;

        /**
         * The parsed textMessage fragment, which carries the message fields; this class keeps only
         * the type name besides it.
         */
        private final com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments fragments;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public CreateTextMessage(String __typename, com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments fragments) {
            // Both fields go through Utils.checkNotNull. equals and hashCode use them without null tests, so
            // they must be non-null.
            this.__typename = (String) Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = (com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments) Utils.checkNotNull(fragments, "fragments == null");
        }

        /**
         * Never null, because the constructor rejects a null value.
         */
        public com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // __typename goes out first and the fragment then writes its fields into the
                    // same writer, giving one flat object.
                    writer.writeString($responseFields[0],__typename);
                    fragments.marshaller().marshal(writer);
                }
            };
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CreateTextMessageMutation.CreateTextMessage) {
                CreateTextMessageMutation.CreateTextMessage that = (CreateTextMessageMutation.CreateTextMessage) o;
                // Compares without null tests, which the constructor's checks allow.
                return ((this.__typename.equals(that.__typename))    && (this.fragments.equals(that.fragments)));
            }
            return false;
        }

        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Two-field version of the Data scheme: h = (1 * 1000003) ^ hash(__typename), then
                // h = (h * 1000003) ^ hash(fragments); the order of the fields changes the result.
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.fragments.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public String toString() {
            if ($toString == null) {
                $toString = "CreateTextMessage{"
                        + "__typename=" + __typename + ", "
                        + "fragments=" + fragments
                        + "}";
            }
            return $toString;
        }

        /**
         * Holds the fragment named by the ...textMessage spread in the query.
         */
        public static class Fragments {
            final com.calrilor.aws.fragment.TextMessage textMessage;

            private volatile String $toString;

            private volatile int $hashCode;

            private volatile boolean $hashCodeMemoized;

            public Fragments(com.calrilor.aws.fragment.TextMessage textMessage) {
                // Rejects a null fragment with the message given.
                this.textMessage = (com.calrilor.aws.fragment.TextMessage) Utils.checkNotNull(textMessage, "textMessage == null");
            }

            /**
             * Never null, by the constructor's check.
             */
            public com.calrilor.aws.fragment.TextMessage textMessage() {
                return this.textMessage;
            }

            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    public void marshal(ResponseWriter writer) {
                        final ResponseFieldMarshaller $fieldMarshaller = textMessage != null?textMessage.marshaller():null;
                        if ($fieldMarshaller != null) {
                            $fieldMarshaller.marshal(writer);
                        }
                    }
                };
            }

            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof CreateTextMessageMutation.CreateTextMessage.Fragments) {
                    CreateTextMessageMutation.CreateTextMessage.Fragments that = (CreateTextMessageMutation.CreateTextMessage.Fragments) o;
                    // Two Fragments are equal exactly when their fragments are equal.
                    return ((this.textMessage.equals(that.textMessage)) );
                }
                return false;
            }

            public int hashCode() {
                if (!$hashCodeMemoized) {
                    int h = 1;
                    h *= 1000003;
                    h ^= this.textMessage.hashCode();
                    $hashCode = h;
                    $hashCodeMemoized = true;
                }
                return $hashCode;
            }

            public String toString() {
                if ($toString == null) {
                    $toString = "Fragments{"
                            + "textMessage=" + textMessage
                            + "}";
                }
                return $toString;
            }

            /**
             * Not a ResponseFieldMapper: it takes the conditional type name as well, so it can
             * tell whether the fragment applies.
             */
            public static final class Mapper {
                final com.calrilor.aws.fragment.TextMessage.Mapper textMessageFieldMapper = new com.calrilor.aws.fragment.TextMessage.Mapper();

                public com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments map(ResponseReader reader, String conditionalType) {
                    // Parses the fragment only when the type name is in the fragment's
                    // POSSIBLE_TYPES; otherwise null is passed to the constructor.
                    final com.calrilor.aws.fragment.TextMessage textMessage = com.calrilor.aws.fragment.TextMessage.POSSIBLE_TYPES.contains(conditionalType)?textMessageFieldMapper.map(reader):null;
                    return new com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments(textMessage);
                }
            }
        }

        /**
         * Builds one createTextMessage object: __typename is read first, then the fragment field,
         * then the constructor runs.
         */
        public static final class Mapper
                implements ResponseFieldMapper {
            final com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments.Mapper fragmentsFieldMapper = new com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments.Mapper();

            public com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readConditional invokes the reader below with this object's type name and a
                // reader for its fields; the fragments mapper chooses what to parse from that
                // name.
                final com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments fragments = (com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments) reader.readConditional($responseFields[1],new ResponseReader.ConditionalTypeReader() {
                    public com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage.Fragments read(String conditionalType, ResponseReader reader) {
                        return fragmentsFieldMapper.map(reader,conditionalType);
                    }
                });
                return new com.calrilor.aws.CreateTextMessageMutation.CreateTextMessage(__typename,fragments);
            }
        }
    }

    public CreateTextMessageMutation(com.calrilor.aws.type.CreateTextMessageInput input, com.calrilor.aws.type.ModelTextMessageConditionInput condition) {
        // Rejects a null input up front; condition may be null.
        Utils.checkNotNull(input, "input == null");
        this.variables = new CreateTextMessageMutation.Variables(input,condition);
    }

    /**
     * Always the shared OPERATION_NAME object.
     */
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Fixed identifier that goes with the text in queryDocument(); change both together.
     */
    public String operationId() {
        return "2fa8eae60ea60afd35877c49ea5dfbe9a3c5ea41a2fcd446dfa685dc02e81633";
    }

    public String queryDocument() {
        // GraphQL text sent to the server: $input is required, $condition optional, and the
        // selection asks for __typename plus the textMessage fragment, whose fields include a
        // nested attachment object with its own __typename.
        return "mutation CreateTextMessage($input: CreateTextMessageInput!, $condition: ModelTextMessageConditionInput) {\n  createTextMessage(input: $input, condition: $condition) {\n    __typename\n    ...textMessage\n  }\n}\nfragment textMessage on TextMessage {\n  __typename\n  id\n  createdAt\n  incarcerateId\n  contactId\n  msgContent\n  msgStatus\n  sender\n  statusReason\n  consumerDataId\n  accountId\n  contactDeviceType\n  contactLanguage\n  msgType\n  costUnits\n  incarcerateDeviceType\n  incarcerateDeviceId\n  incarcerateLanguage\n  billingContractId\n  _version\n  _deleted\n  _lastChangedAt\n  updatedAt\n  attachment {\n    __typename\n    s3Key\n    thumbnailS3Key\n    displayName\n    id\n  }\n}";
    }

    /**
     * The instance created in the constructor, returned as is.
     */
    public CreateTextMessageMutation.Variables variables() {
        return variables;
    }

    public ResponseFieldMapper responseFieldMapper() {
        // Each call makes a fresh mapper together with its nested mappers.
        return new CreateTextMessageMutation.Data.Mapper();
    }

    public CreateTextMessageMutation.Data wrapData(CreateTextMessageMutation.Data data) {
        // No wrapping is done, since Data is both the raw and the wrapped type.
        return data;
    }

    public static CreateTextMessageMutation.Builder builder() {
        // Builder entry point; needed because the Builder constructor is not public.
        return new CreateTextMessageMutation.Builder();
    }
}
