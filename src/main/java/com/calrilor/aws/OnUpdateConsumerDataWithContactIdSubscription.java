package com.calrilor.aws;

import D0.c_2;
import D0.d_2;
import D0.g_2;
import D0.h_2;
import D0.l_2;
import D0.m_2;
import D0.n_2;
import D0.o_2;
import D0.p_2;
import D0.u_2;

import F0.f_2;

import com.calrilor.aws.fragment.ConsumerData;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OnUpdateConsumerDataWithContactIdSubscription implements u_2<OnUpdateConsumerDataWithContactIdSubscription.Data, OnUpdateConsumerDataWithContactIdSubscription.Data, OnUpdateConsumerDataWithContactIdSubscription.Variables> {
    /**
     * operationId() returns this fixed hex string unchanged. It is held apart from QUERY_DOCUMENT,
     * so changing the document text leaves it as it is.
     */
    private static final String OPERATION_ID = "8cb3785a1ebec95ee65cfb77bb696d9b7c9817091b49821eb173af5352cf5f42";

    /**
     * The root field name here must match the one in Data.$responseFields. $contactId must match
     * the "contactId" key in Variables and in the response field arguments.
     */
    private static final String QUERY_DOCUMENT = "subscription OnUpdateConsumerDataWithContactId($contactId: String!) {\n"
        + "  onUpdateConsumerDataWithContactId(contactId: $contactId) {\n"
        + "    __typename\n"
        + "    ...consumerData\n"
        + "  }\n"
        + "}\n"
        + "fragment consumerData on ConsumerData {\n"
        + "  __typename\n"
        + "  id\n"
        + "  dataType\n"
        + "  contactId\n"
        + "  contactFirstNm\n"
        + "  contactLastNm\n"
        + "  contactEmail\n"
        + "  phoneNumber\n"
        + "  incarcerateId\n"
        + "  incarcerateFirstNm\n"
        + "  incarcerateLastNm\n"
        + "  incarcerateAccountNum\n"
        + "  contractId\n"
        + "  contractNm\n"
        + "  blockType\n"
        + "  ruleAddedBy\n"
        + "  ruleData\n"
        + "  balance\n"
        + "  billingBalance\n"
        + "  billingContractId\n"
        + "  siteId\n"
        + "  accountId\n"
        + "  ctNewMsg\n"
        + "  ctlastMsgTs\n"
        + "  inlastMsgTs\n"
        + "  inNewMsg\n"
        + "  _version\n"
        + "  _deleted\n"
        + "  _lastChangedAt\n"
        + "  createdAt\n"
        + "  updatedAt\n"
        + "}";

    /**
     * Returns the same name as the operation declared in QUERY_DOCUMENT.
     */
    private static final h_2 OPERATION_NAME = new h_2() {
        @Override
        public String name() {
            return "OnUpdateConsumerDataWithContactId";
        }
    };

    private final Variables variables;

    /**
     * contactId is passed to F0.g_2.b with the message "contactId == null" before Variables is
     * created, so nothing is stored ahead of that check.
     */
    public OnUpdateConsumerDataWithContactIdSubscription(final String contactId) {
        F0.g_2.b(contactId, "contactId == null");
        variables = new Variables(contactId);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    @Override
    public m_2<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    /**
     * Data serves as both the response type and the wrapped type, so the parsed value is returned
     * unchanged.
     */
    @Override
    public Data wrapData(final Data data) {
        return data;
    }

    @Override
    public h_2 name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * contactId stays null until contactId(String) is called. build() checks it, and the
     * constructor repeats the same check.
     */
    public static final class Builder {
        private String contactId;

        Builder() {
        }

        public Builder contactId(final String contactId) {
            this.contactId = contactId;
            return this;
        }

        public OnUpdateConsumerDataWithContactIdSubscription build() {
            F0.g_2.b(contactId, "contactId == null");
            return new OnUpdateConsumerDataWithContactIdSubscription(contactId);
        }
    }

    /**
     * Carries the single subscription argument. valueMap keeps insertion order and is marked
     * transient, so any Java serialization skips it while contactId is kept.
     */
    public static final class Variables extends g_2.b_2 {
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final String contactId;

        Variables(final String contactId) {
            this.contactId = contactId;
            valueMap.put("contactId", contactId);
        }

        /**
         * Callers get a read-only view, and writes through it throw UnsupportedOperationException.
         * The backing map is never handed out.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes from the contactId field, not from valueMap. Both are set once, in the
         * constructor, to the same value.
         */
        @Override
        public c_2 marshaller() {
            return new c_2() {
                @Override
                public void marshal(final d_2 writer) {
                    writer.c("contactId", contactId);
                }
            };
        }
    }

    /**
     * Root of the parsed response. Its one field may be null, and marshaller, equals and hashCode
     * each handle that case.
     */
    public static class Data implements g_2.a_2 {
        /**
         * The argument map ties the field's contactId argument to the "contactId" variable.
         * Renaming the variable on only one side breaks that binding.
         */
        static final l_2[] $responseFields = {
            l_2.i("onUpdateConsumerDataWithContactId", "onUpdateConsumerDataWithContactId", new f_2(1)
                .b("contactId", new f_2(2)
                .b("kind", "Variable")
                .b("variableName", "contactId")
                .a())
                .a(), true, Collections.emptyList())
        };

        final OnUpdateConsumerDataWithContactId onUpdateConsumerDataWithContactId;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public Data(OnUpdateConsumerDataWithContactId onUpdateConsumerDataWithContactId) {
            this.onUpdateConsumerDataWithContactId = onUpdateConsumerDataWithContactId;
        }

        public OnUpdateConsumerDataWithContactId onUpdateConsumerDataWithContactId() {
            return this.onUpdateConsumerDataWithContactId;
        }

        @Override
        public n_2 marshaller() {
            return new n_2() {
                @Override
                public void marshal(p_2 writer) {
                    // A null payload is written as null without calling marshaller() on it.
                    writer.e($responseFields[0], onUpdateConsumerDataWithContactId != null ? onUpdateConsumerDataWithContactId.marshaller() : null);
                }
            };
        }

        /**
         * Built on the first call and cached. The field is final, so concurrent callers at worst
         * build the same string twice.
         */
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                    + "onUpdateConsumerDataWithContactId=" + onUpdateConsumerDataWithContactId
                    + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return (this.onUpdateConsumerDataWithContactId == null) ? (that.onUpdateConsumerDataWithContactId == null) : this.onUpdateConsumerDataWithContactId.equals(that.onUpdateConsumerDataWithContactId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The volatile flag is set after $hashCode is stored, so a reader that sees the flag
            // as true sees the stored hash. Example: a null payload hashes to 1 * 1000003 ^ 0 =
            // 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (onUpdateConsumerDataWithContactId == null) ? 0 : onUpdateConsumerDataWithContactId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * responseFieldMapper() creates a fresh instance on each call. That instance reuses its
         * one child mapper across map calls.
         */
        public static final class Mapper implements m_2<Data> {
            final OnUpdateConsumerDataWithContactId.Mapper onUpdateConsumerDataWithContactIdFieldMapper = new OnUpdateConsumerDataWithContactId.Mapper();

            @Override
            public Data map(o_2 reader) {
                final OnUpdateConsumerDataWithContactId onUpdateConsumerDataWithContactId = reader.b($responseFields[0], new o_2.d_2<OnUpdateConsumerDataWithContactId>() {
                    @Override
                    public OnUpdateConsumerDataWithContactId read(o_2 reader) {
                        return onUpdateConsumerDataWithContactIdFieldMapper.map(reader);
                    }
                });
                return new Data(onUpdateConsumerDataWithContactId);
            }
        }
    }

    /**
     * Payload of one update event: __typename plus the consumerData fragment fields spread into
     * the same object.
     */
    public static class OnUpdateConsumerDataWithContactId {
        /**
         * Read by index: [0] is the __typename string and [1] is the fragment condition limited to
         * "ConsumerData". The mapper and marshaller depend on this order.
         */
        static final l_2[] $responseFields = {
            l_2.j("__typename", "__typename", null, false, Collections.emptyList()),
            l_2.f("__typename", "__typename", Arrays.asList("ConsumerData"))
        };

        final String __typename;

        private final Fragments fragments;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Both fields pass through F0.g_2.b here. equals and hashCode below use them with no null
         * guards.
         */
        public OnUpdateConsumerDataWithContactId(String __typename, Fragments fragments) {
            this.__typename = F0.g_2.b(__typename, "__typename == null");
            this.fragments = F0.g_2.b(fragments, "fragments == null");
        }

        public Fragments fragments() {
            return this.fragments;
        }

        public n_2 marshaller() {
            return new n_2() {
                @Override
                public void marshal(p_2 writer) {
                    // __typename goes first, then the fragment writes its own fields into the same
                    // writer, matching the spread in the query.
                    writer.d($responseFields[0], __typename);
                    fragments.marshaller().marshal(writer);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "OnUpdateConsumerDataWithContactId{"
                    + "__typename=" + __typename + ", "
                    + "fragments=" + fragments
                    + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof OnUpdateConsumerDataWithContactId) {
                OnUpdateConsumerDataWithContactId that = (OnUpdateConsumerDataWithContactId) o;
                return this.__typename.equals(that.__typename)
                    && this.fragments.equals(that.fragments);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The fold is h = (1 * 1000003) ^ typenameHash, then h = h * 1000003 ^ fragmentsHash.
            // Int overflow wraps without error.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= fragments.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static class Fragments {
            final ConsumerData consumerData;

            private volatile String $toString;

            private volatile int $hashCode;

            private volatile boolean $hashCodeMemoized;

            public Fragments(ConsumerData consumerData) {
                this.consumerData = F0.g_2.b(consumerData, "consumerData == null");
            }

            public ConsumerData consumerData() {
                return this.consumerData;
            }

            public n_2 marshaller() {
                return new n_2() {
                    @Override
                    public void marshal(p_2 writer) {
                        if (consumerData != null) {
                            consumerData.marshaller().marshal(writer);
                        }
                    }
                };
            }

            @Override
            public String toString() {
                if ($toString == null) {
                    $toString = "Fragments{"
                        + "consumerData=" + consumerData
                        + "}";
                }
                return $toString;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof Fragments) {
                    Fragments that = (Fragments) o;
                    return this.consumerData.equals(that.consumerData);
                }
                return false;
            }

            @Override
            public int hashCode() {
                if (!$hashCodeMemoized) {
                    int h = 1;
                    h *= 1000003;
                    h ^= consumerData.hashCode();
                    $hashCode = h;
                    $hashCodeMemoized = true;
                }
                return $hashCode;
            }

            public static final class Mapper {
                final ConsumerData.Mapper consumerDataFieldMapper = new ConsumerData.Mapper();

                /**
                 * consumerData is mapped only for a conditionalType listed in
                 * ConsumerData.POSSIBLE_TYPES. Any other type leaves it null, and that null
                 * reaches F0.g_2.b under "consumerData == null".
                 */
                public Fragments map(o_2 reader, String conditionalType) {
                    ConsumerData consumerData = null;
                    if (ConsumerData.POSSIBLE_TYPES.contains(conditionalType)) {
                        consumerData = consumerDataFieldMapper.map(reader);
                    }
                    return new Fragments(F0.g_2.b(consumerData, "consumerData == null"));
                }
            }
        }

        public static final class Mapper implements m_2<OnUpdateConsumerDataWithContactId> {
            final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public OnUpdateConsumerDataWithContactId map(o_2 reader) {
                // __typename is read before the fragment, following the order of $responseFields.
                final String __typename = reader.g($responseFields[0]);
                final Fragments fragments = reader.c($responseFields[1], new o_2.a_2<Fragments>() {
                    @Override
                    public Fragments read(String conditionalType, o_2 reader) {
                        return fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                return new OnUpdateConsumerDataWithContactId(__typename, fragments);
            }
        }
    }
}
