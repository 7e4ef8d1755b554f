/*
 * Models a statistics request and response as protobuf-lite messages that read and write the
 * protobuf wire format. StatRequest holds one session ID string. StatResponse holds an error code,
 * which isInitialized requires, plus optional nested stat messages whose counts and
 * GameClassifiedStat lists sit several levels deep. Each type has an immutable message, filled
 * field by field from a CodedInputStream by its private constructor, and a Builder whose
 * buildPartial copies values and has-bits into a new message. Field presence lives in each
 * bitField0_, one bit per field in declaration order; writeTo, getSerializedSize, mergeFrom and
 * isInitialized all read the same bits. A static default instance per type, filled in its static
 * block, is the empty value of nested fields and makes mergeFrom a no-op.
 */
package com.cyveto.mj.bean;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only a namespace for the nested enums, messages, builders and interfaces; holds no state of its
 * own.
 */
public final class Stat {
    /**
     * Private so the holder is never instantiated; all useful members are static nested types.
     */
    private Stat() {
    }

    /**
     * Does nothing, because none of the messages here declare extensions; callers can pass any
     * registry, or none at all, without effect.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Status codes carried in StatResponse field 1. Wire numbers start at 1, so an enum value of 0
     * on the wire has no constant and is treated as unknown.
     */
    public enum StatErrorCode implements Internal.EnumLite {
        /**
         * The first constructor argument is the declaration index and the second the wire number;
         * for example StatError_FAIL is index 1 but is written to the wire as 2.
         */
        StatError_OK(0, 1),
        StatError_FAIL(1, 2),
        StatError_FAIL_NotLogin(2, 3);

        /**
         * These int mirrors of the wire numbers let code switch on the raw number read from a
         * stream; they must stay equal to the second constructor argument of each constant.
         */
        public static final int StatError_FAIL_NotLogin_VALUE = 3;
        public static final int StatError_FAIL_VALUE = 2;
        public static final int StatError_OK_VALUE = 1;
        /**
         * Lookup table handed to the protobuf runtime; it delegates to valueOf(int), so it also
         * yields null for numbers not listed there.
         */
        private static com.google.protobuf.Internal.EnumLiteMap<StatErrorCode> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<StatErrorCode>() {
            @Override
            public StatErrorCode findValueByNumber(int number) {
                return StatErrorCode.valueOf(number);
            }
        };
        private final int value;

        /**
         * Only the wire number is stored; the index argument is not kept in any field, so
         * getNumber and valueOf depend on the second argument alone.
         */
        private StatErrorCode(int index, int value) {
            this.value = value;
        }

        /**
         * Returns the wire number, which StatResponse.writeTo passes to writeEnum and
         * getSerializedSize passes to computeEnumSize; for example StatError_FAIL_NotLogin returns
         * 3.
         */
        public final int getNumber() {
            return this.value;
        }

        // Returns null for wire values this enum does not know.
        public static StatErrorCode valueOf(int value) {
            // Maps wire numbers back to constants: 1 gives StatError_OK, 2 gives StatError_FAIL, 3
            // gives StatError_FAIL_NotLogin; 0, 4 or any negative number reaches the default
            // branch.
            switch (value) {
                case 1:
                    return StatError_OK;
                case 2:
                    return StatError_FAIL;
                case 3:
                    return StatError_FAIL_NotLogin;
                default:
                    return null;
            }
        }

        /**
         * Exposes the lookup table to the protobuf runtime for enum conversion by number.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<StatErrorCode> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * A second enum with wire numbers 1 and 2, built the same way as StatErrorCode: each constant
     * keeps only its wire number, and valueOf maps back.
     */
    public enum StatMessageType implements Internal.EnumLite {
        StatMessageType_Request(0, 1),
        StatMessageType_Response(1, 2);

        public static final int StatMessageType_Request_VALUE = 1;
        public static final int StatMessageType_Response_VALUE = 2;
        /**
         * Lookup table for the protobuf runtime, delegating to valueOf(int) and therefore
         * returning null for numbers other than 1 and 2.
         */
        private static com.google.protobuf.Internal.EnumLiteMap<StatMessageType> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<StatMessageType>() {
            @Override
            public StatMessageType findValueByNumber(int number) {
                return StatMessageType.valueOf(number);
            }
        };
        private final int value;

        /**
         * Keeps the wire number only; the index is not stored.
         */
        private StatMessageType(int index, int value) {
            this.value = value;
        }

        /**
         * Returns the wire number, for example 2 for StatMessageType_Response.
         */
        public final int getNumber() {
            return this.value;
        }

        /**
         * Maps 1 to StatMessageType_Request and 2 to StatMessageType_Response; every other number,
         * including 0, returns null.
         */
        public static StatMessageType valueOf(int value) {
            switch (value) {
                case 1:
                    return StatMessageType_Request;
                case 2:
                    return StatMessageType_Response;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<StatMessageType> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * Request message with a single string field, number 1, which isInitialized demands; a message
     * without it can be built with buildPartial but not with build or the checked parseFrom calls.
     */
    public static final class StatRequest extends GeneratedMessageLite implements StatRequestOrBuilder {
        /**
         * Field number 1 combines with wire type 2 (length-delimited) into the tag 10 that the
         * parsing constructor matches: 1 << 3 | 2 = 10.
         */
        public static final int SESSION_ID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Parser used by every static parseFrom; parsePartialFrom just runs the stream
         * constructor, while the inherited non-partial parse methods also reject a result whose
         * isInitialized is false by throwing InvalidProtocolBufferException.
         */
        public static Parser<StatRequest> PARSER = new AbstractParser<StatRequest>() {
            public StatRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StatRequest(input, extensionRegistry);
            }
        };
        /**
         * Shared empty message built with the constructor that skips field setup; its sessionID_
         * stays null until the static block below runs initFields.
         */
        private static final StatRequest defaultInstance = new StatRequest(true);
        /**
         * Cached answer of isInitialized: -1 means not yet computed, 0 means false, 1 means true.
         * Caching is sound because fields never change after construction.
         */
        private byte memoizedIsInitialized;
        /**
         * Cached byte count from getSerializedSize, -1 until first computed.
         */
        private int memoizedSerializedSize;
        /**
         * Has-bits for this message; bit value 1 records that sessionID was present on the wire or
         * set in the builder.
         */
        private int bitField0_;
        /**
         * Holds either a String or a ByteString; the getters switch the stored form between the
         * two, so code reading this field directly must handle both types.
         */
        private Object sessionID_;

        /**
         * Used by Builder.buildPartial, which assigns sessionID_ and bitField0_ right after this
         * returns; the memo fields start at -1 so nothing cached leaks in.
         */
        private StatRequest(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Only used for the static default instance; the flag argument is ignored and fields are
         * filled later by initFields from the static block.
         */
        private StatRequest(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static StatRequest getDefaultInstance() {
            return defaultInstance;
        }

        public StatRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Parses one message from the stream, one tag per loop pass, until readTag reports end of
         * input or an unknown tag ends the message.
         */
        private StatRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Sets sessionID_ to "" first, so a stream without field 1 yields an empty ID with
            // hasSessionID false.
            this.initFields();
            boolean done = false;

            try {
                while(!done) {
                    try {
                        // readTag returns 0 when the input is exhausted, which the first case
                        // treats as the end of the message.
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with length-delimited wire type; the raw bytes are
                            // stored undecoded and turned into a String only when getSessionID is
                            // called.
                            case 10:
                                // If field 1 appears more than once, each occurrence overwrites
                                // the last, so the final value on the wire wins.
                                this.bitField0_ |= 1;
                                this.sessionID_ = input.readBytes();
                                break;
                            // Unknown tags are handed to parseUnknownField; when it returns false,
                            // as for an end-group tag, parsing stops. writeTo emits only the known
                            // field, so unknown data does not survive a round trip.
                            default:
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this half-filled message to the exception, so
                        // Builder.mergeFrom(CodedInputStream, ...) can still merge whatever was
                        // read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Other I/O failures are rewrapped as InvalidProtocolBufferException with
                        // the same message text, keeping a single checked exception type for
                        // callers of the parser.
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs whether parsing finished or threw, so the unfinished message attached to an
                // exception is in the same final state as a complete one.
                this.makeExtensionsImmutable();
            }
        }

        public Parser<StatRequest> getParserForType() {
            return PARSER;
        }

        public boolean hasSessionID() {
            // Reads bit value 1; false both when the field was absent and after the builder
            // cleared it.
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Decodes stored bytes as UTF-8 on demand. Valid bytes are replaced by the decoded String
         * so later calls skip decoding; invalid bytes are decoded with replacement characters on
         * every call while the original bytes are kept, so reserialization writes exactly what was
         * read.
         */
        public String getSessionID() {
            Object ref = this.sessionID_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                // Only cache the decoded string when the bytes were valid UTF-8.
                if (bs.isValidUtf8()) {
                    this.sessionID_ = s;
                }

                return s;
            }
        }

        /**
         * Inverse of getSessionID: encodes a stored String to UTF-8 once and keeps the ByteString,
         * so writeTo and getSerializedSize, which both call this, do not encode twice.
         */
        public ByteString getSessionIDBytes() {
            Object ref = this.sessionID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sessionID_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Empty string default, which is what getSessionID returns when the field is absent.
         */
        private void initFields() {
            this.sessionID_ = "";
        }

        /**
         * Fails only when sessionID is absent; the verdict is cached in memoizedIsInitialized so
         * repeated checks by build and parse cost one comparison.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasSessionID()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Calls getSerializedSize first to fill the size cache before writing, then writes field 1
         * only if its has-bit is set; a message with no ID writes zero bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getSessionIDBytes());
            }

        }

        /**
         * Sums the encoded size of each present field and caches it. For an ID "abc": 1 tag byte,
         * 1 length byte and 3 data bytes give 5; with no ID the result is 0.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getSessionIDBytes());
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the GeneratedMessageLite replacement object instead of
         * serializing these fields directly.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All parseFrom overloads delegate to PARSER; each one throws
         * InvalidProtocolBufferException if the bytes are malformed or if the decoded message
         * lacks a session ID.
         */
        public static StatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static StatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static StatRequest parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static StatRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes as one message; at end of
         * stream before any byte it returns null instead of throwing.
         */
        public static StatRequest parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static StatRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static StatRequest parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static StatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns a fresh Builder with no fields set and sessionID_ holding "".
         */
        public static StatRequest.Builder newBuilder() {
            return StatRequest.Builder.create();
        }

        public StatRequest.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts a builder already holding the prototype's set fields; the prototype itself is not
         * modified.
         */
        public static StatRequest.Builder newBuilder(StatRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Copy-and-modify entry point: the returned builder starts from this message's values and
         * has-bits.
         */
        public StatRequest.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Runs after PARSER and defaultInstance are assigned, in textual order, so the shared
            // default ends up with sessionID_ equal to "" instead of null.
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart of StatRequest; set methods chain by returning this, and build or
         * buildPartial produce a new immutable message each time.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<StatRequest, StatRequest.Builder> implements StatRequestOrBuilder {
            /**
             * Has-bits with the same layout as the message: bit value 1 means sessionID was set.
             */
            private int bitField0_;
            /**
             * Starts as "" so getters work before any setter call, matching the message default.
             */
            private Object sessionID_ = "";

            private Builder() {
                // Calls an empty hook; no nested builders need eager creation in this message.
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static StatRequest.Builder create() {
                return new StatRequest.Builder();
            }

            /**
             * Resets to the empty state; the mask -2 is every bit except value 1, so it clears
             * just the sessionID has-bit.
             */
            public StatRequest.Builder clear() {
                super.clear();
                this.sessionID_ = "";
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Snapshots this builder through buildPartial and merges the snapshot into a new
             * builder; the stored String or ByteString reference is shared, which works because
             * both are immutable.
             */
            public StatRequest.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public StatRequest getDefaultInstanceForType() {
                return StatRequest.getDefaultInstance();
            }

            /**
             * Same as buildPartial but throws UninitializedMessageException when sessionID has not
             * been set.
             */
            public StatRequest build() {
                StatRequest result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Builds a message without checking isInitialized, copying the has-bit and the stored
             * value even when the field was never set.
             */
            public StatRequest buildPartial() {
                StatRequest result = new StatRequest(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                // The value is copied even when unset, so a message built from an empty builder
                // carries "" as its ID with hasSessionID false.
                result.sessionID_ = this.sessionID_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Merging the shared default instance is a no-op by identity check. Otherwise a
             * present sessionID replaces this builder's value, copying the stored reference in
             * whichever form, String or ByteString, without decoding.
             */
            public StatRequest.Builder mergeFrom(StatRequest other) {
                if (other == StatRequest.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasSessionID()) {
                        this.bitField0_ |= 1;
                        this.sessionID_ = other.sessionID_;
                    }
                    return this;
                }
            }

            /**
             * Recomputed on every call rather than cached, because the builder's fields can still
             * change.
             */
            public final boolean isInitialized() {
                return this.hasSessionID();
            }

            /**
             * Parses without the required-field check and merges the result. On a parse error the
             * finally block still merges the partial message attached to the exception, and then
             * the error is rethrown.
             */
            public StatRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StatRequest parsedMessage = null;

                try {
                    parsedMessage = StatRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (StatRequest)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasSessionID() {
                return (this.bitField0_ & 1) == 1;
            }

            /**
             * Decodes and caches the String even when the bytes are not valid UTF-8, unlike the
             * message getter, so after this call the builder holds the decoded text rather than
             * the original bytes.
             */
            public String getSessionID() {
                Object ref = this.sessionID_;
                if (!(ref instanceof String)) {
                    ref = ((ByteString)ref).toStringUtf8();
                    this.sessionID_ = ref;
                    return (String)ref;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Encodes a stored String once and keeps the ByteString for later calls.
             */
            public ByteString getSessionIDBytes() {
                Object ref = this.sessionID_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.sessionID_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Rejects null with NullPointerException; otherwise sets the has-bit and stores the
             * String as given.
             */
            public StatRequest.Builder setSessionID(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.sessionID_ = value;
                    return this;
                }
            }

            /**
             * Clears the has-bit and restores the value from the default instance, which after the
             * static block is "".
             */
            public StatRequest.Builder clearSessionID() {
                this.bitField0_ &= -2;
                this.sessionID_ = StatRequest.getDefaultInstance().getSessionID();
                return this;
            }

            /**
             * Stores raw bytes without checking that they are valid UTF-8; getSessionID decodes
             * them later.
             */
            public StatRequest.Builder setSessionIDBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.sessionID_ = value;
                    return this;
                }
            }
        }
    }

    /**
     * Read-only view shared by StatRequest and its Builder, so code can read the session ID from
     * either.
     */
    public interface StatRequestOrBuilder extends MessageLiteOrBuilder {
        boolean hasSessionID();

        String getSessionID();

        ByteString getSessionIDBytes();
    }

    /**
     * Response message: an error code that isInitialized demands, plus five optional nested stat
     * messages at fields 2 through 6. A nested message is checked for its own required fields only
     * when present.
     */
    public static final class StatResponse extends GeneratedMessageLite implements StatResponseOrBuilder {
        /**
         * Field numbers 1 through 6 become tags 8 (varint) for the enum and 18, 26, 34, 42 and 50
         * (length-delimited) for the nested messages, using field << 3 | wire type.
         */
        public static final int ERRORCODE_FIELD_NUMBER = 1;
        public static final int GAME_STAT_FIELD_NUMBER = 2;
        public static final int VIDEO_STAT_FIELD_NUMBER = 3;
        public static final int AUDIO_STAT_FIELD_NUMBER = 4;
        public static final int PICTURE_STAT_FIELD_NUMBER = 5;
        public static final int GAME3_1_STAT_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0;
        /**
         * Parser behind all static parseFrom methods; the checked variants also reject a response
         * whose errorCode is absent or whose present nested messages are incomplete.
         */
        public static Parser<StatResponse> PARSER = new AbstractParser<StatResponse>() {
            public StatResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StatResponse(input, extensionRegistry);
            }
        };
        /**
         * Shared empty response; its nested fields point at each nested type's default instance
         * once the static block runs initFields.
         */
        private static final StatResponse defaultInstance = new StatResponse(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Has-bits: 1 errorCode, 2 gameStat, 4 videoStat, 8 audioStat, 16 pictureStat, 32
         * game31Stat; all other methods test these same values.
         */
        private int bitField0_;
        /**
         * StatError_OK after initFields, so an absent code reads as OK; only hasErrorCode tells
         * absence from an explicit OK.
         */
        private StatErrorCode errorCode_;
        /**
         * Never null after initFields; an absent nested field holds its type's default instance
         * rather than null.
         */
        private GameStat gameStat_;
        private VideoStat videoStat_;
        private AudioStat audioStat_;
        private PictureStat pictureStat_;
        private GameStat3_1 game31Stat_;

        /**
         * Used by Builder.buildPartial, which then assigns every field and the has-bits directly.
         */
        private StatResponse(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Constructor for the default instance only; all fields stay null until the static block
         * calls initFields.
         */
        private StatResponse(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static StatResponse getDefaultInstance() {
            return defaultInstance;
        }

        public StatResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tags until end of input, dispatching each to the enum field or to one of the five
         * nested message fields.
         */
        private StatResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Defaults go in before reading, so every nested field is non-null even when the
            // stream omits it.
            this.initFields();
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint; the number is mapped through
                            // StatErrorCode.valueOf before anything is stored.
                            case 8: {
                                int rawValue = input.readEnum();
                                StatErrorCode value = StatErrorCode.valueOf(rawValue);
                                // Unknown enum values are skipped.
                                if (value != null) {
                                    // Only a recognized code sets the bit, so a stream carrying
                                    // only an unknown number such as 7 leaves hasErrorCode false
                                    // and isInitialized then fails.
                                    this.bitField0_ |= 1;
                                    this.errorCode_ = value;
                                }
                                break;
                            }
                            // Tag 18 is field 2. If gameStat already appeared earlier in the
                            // stream, the new occurrence is merged into the old one instead of
                            // replacing it.
                            case 18: {
                                GameStat.Builder subBuilder = null;
                                // Example: a first record with totalCount 3 and two entries, then
                                // a second with totalCount 5 and one entry, merge to totalCount 5
                                // with three entries in wire order.
                                if ((this.bitField0_ & 2) == 2) {
                                    subBuilder = this.gameStat_.toBuilder();
                                }

                                // readMessage reads the length prefix and parses the nested bytes
                                // partially, so a nested message missing its own required fields
                                // is accepted here and caught later by isInitialized.
                                this.gameStat_ = input.readMessage(GameStat.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.gameStat_);
                                    this.gameStat_ = subBuilder.buildPartial();
                                }

                                // The bit is set only after the nested message is read, so a
                                // failure inside readMessage leaves the field marked absent in the
                                // unfinished message.
                                this.bitField0_ |= 2;
                                break;
                            }
                            // Tag 26 is field 3; a repeated occurrence merges into the earlier
                            // videoStat as above, with the later totalCount winning when present.
                            case 26: {
                                VideoStat.Builder subBuilder = null;
                                if ((this.bitField0_ & 4) == 4) {
                                    subBuilder = this.videoStat_.toBuilder();
                                }

                                this.videoStat_ = input.readMessage(VideoStat.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.videoStat_);
                                    this.videoStat_ = subBuilder.buildPartial();
                                }

                                this.bitField0_ |= 4;
                                break;
                            }
                            // Tag 34 is field 4, audioStat; same merge-on-repeat handling as the
                            // other nested fields.
                            case 34: {
                                AudioStat.Builder subBuilder = null;
                                if ((this.bitField0_ & 8) == 8) {
                                    subBuilder = this.audioStat_.toBuilder();
                                }

                                this.audioStat_ = input.readMessage(AudioStat.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.audioStat_);
                                    this.audioStat_ = subBuilder.buildPartial();
                                }

                                this.bitField0_ |= 8;
                                break;
                            }
                            // Tag 42 is field 5, pictureStat; repeats merge field by field.
                            case 42: {
                                PictureStat.Builder subBuilder = null;
                                if ((this.bitField0_ & 16) == 16) {
                                    subBuilder = this.pictureStat_.toBuilder();
                                }

                                this.pictureStat_ = input.readMessage(PictureStat.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.pictureStat_);
                                    this.pictureStat_ = subBuilder.buildPartial();
                                }

                                this.bitField0_ |= 16;
                                break;
                            }
                            // Tag 50 is field 6, game31Stat; repeats merge, so two occurrences
                            // with two and three stat entries give one message with five entries.
                            case 50: {
                                GameStat3_1.Builder subBuilder = null;
                                if ((this.bitField0_ & 32) == 32) {
                                    subBuilder = this.game31Stat_.toBuilder();
                                }

                                this.game31Stat_ = input.readMessage(GameStat3_1.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.game31Stat_);
                                    this.game31Stat_ = subBuilder.buildPartial();
                                }

                                this.bitField0_ |= 32;
                                break;
                            }
                            // Unknown fields are skipped by parseUnknownField and are not kept, so
                            // writeTo reproduces only fields 1 through 6.
                            default:
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The half-filled response travels with the exception so a builder merge
                        // can keep what was read.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs on success and on failure, so the unfinished message has the same final
                // state as a complete one.
                this.makeExtensionsImmutable();
            }
        }

        public Parser<StatResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasErrorCode() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Returns StatError_OK when the field is absent; test hasErrorCode first if absence must
         * be told apart from a real OK.
         */
        public StatErrorCode getErrorCode() {
            return this.errorCode_;
        }

        public boolean hasGameStat() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * Returns the GameStat default instance when absent, never null; that default has
         * totalCount 0 and an empty list.
         */
        public GameStat getGameStat() {
            return this.gameStat_;
        }

        public boolean hasVideoStat() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * Returns VideoStat's default instance, with totalCount 0, when absent.
         */
        public VideoStat getVideoStat() {
            return this.videoStat_;
        }

        public boolean hasAudioStat() {
            return (this.bitField0_ & 8) == 8;
        }

        /**
         * Returns AudioStat's default instance when absent.
         */
        public AudioStat getAudioStat() {
            return this.audioStat_;
        }

        public boolean hasPictureStat() {
            return (this.bitField0_ & 16) == 16;
        }

        /**
         * Returns PictureStat's default instance when absent.
         */
        public PictureStat getPictureStat() {
            return this.pictureStat_;
        }

        public boolean hasGame31Stat() {
            return (this.bitField0_ & 32) == 32;
        }

        /**
         * Returns GameStat3_1's default instance, with both counts 0 and no entries, when absent.
         */
        public GameStat3_1 getGame31Stat() {
            return this.game31Stat_;
        }

        /**
         * Points every nested field at its type's default instance; calling those getters here
         * also triggers the nested classes' own static setup if it has not run yet.
         */
        private void initFields() {
            this.errorCode_ = StatErrorCode.StatError_OK;
            this.gameStat_ = GameStat.getDefaultInstance();
            this.videoStat_ = VideoStat.getDefaultInstance();
            this.audioStat_ = AudioStat.getDefaultInstance();
            this.pictureStat_ = PictureStat.getDefaultInstance();
            this.game31Stat_ = GameStat3_1.getDefaultInstance();
        }

        /**
         * Requires errorCode, then asks each present nested message for its own verdict; absent
         * nested fields are not checked. Example: a present gameStat without totalCount makes this
         * false, and 0 is cached.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasErrorCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (this.hasGameStat() && !this.getGameStat().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (this.hasVideoStat() && !this.getVideoStat().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (this.hasAudioStat() && !this.getAudioStat().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (this.hasPictureStat() && !this.getPictureStat().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (this.hasGame31Stat() && !this.getGame31Stat().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Fills the size cache first, because writeMessage writes each nested message's length
         * prefix from that message's getSerializedSize; fields are then written in ascending field
         * number and only when present.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                // Writes the wire number, for example 2 for StatError_FAIL, not the declaration
                // index.
                output.writeEnum(1, this.errorCode_.getNumber());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeMessage(2, this.gameStat_);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeMessage(3, this.videoStat_);
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeMessage(4, this.audioStat_);
            }

            if ((this.bitField0_ & 16) == 16) {
                output.writeMessage(5, this.pictureStat_);
            }

            if ((this.bitField0_ & 32) == 32) {
                output.writeMessage(6, this.game31Stat_);
            }

        }

        /**
         * Each present field adds its tag, plus a length prefix and body for nested messages.
         * Example: errorCode OK only gives 1 + 1 = 2; adding a pictureStat whose totalCount is 5
         * adds 1 tag, 1 length and 2 body bytes, for 6.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeEnumSize(1, this.errorCode_.getNumber());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeMessageSize(2, this.gameStat_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeMessageSize(3, this.videoStat_);
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeMessageSize(4, this.audioStat_);
                }

                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeMessageSize(5, this.pictureStat_);
                }

                if ((this.bitField0_ & 32) == 32) {
                    size += CodedOutputStream.computeMessageSize(6, this.game31Stat_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the GeneratedMessageLite replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Every overload delegates to PARSER and throws InvalidProtocolBufferException on
         * malformed bytes or when errorCode, or a required field inside a present nested message,
         * is missing.
         */
        public static StatResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StatResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static StatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static StatResponse parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static StatResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed response; returns null when the stream is already at its end.
         */
        public static StatResponse parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static StatResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static StatResponse parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static StatResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns a new builder preset to all defaults, with no has-bits set.
         */
        public static StatResponse.Builder newBuilder() {
            return StatResponse.Builder.create();
        }

        public StatResponse.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts a builder merged from the prototype, so its nested fields are taken over by
         * reference.
         */
        public static StatResponse.Builder newBuilder(StatResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public StatResponse.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Fills the shared default's fields after PARSER and defaultInstance exist, so other
            // code never sees its nested fields as null.
            defaultInstance.initFields();
        }

        /**
         * Mutable response builder; nested fields can be set whole, set from a nested builder, or
         * merged field by field.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<StatResponse, StatResponse.Builder> implements StatResponseOrBuilder {
            /**
             * Same bit layout as the message: 1 errorCode, 2 gameStat, 4 videoStat, 8 audioStat,
             * 16 pictureStat, 32 game31Stat.
             */
            private int bitField0_;
            private StatErrorCode errorCode_;
            private GameStat gameStat_;
            private VideoStat videoStat_;
            private AudioStat audioStat_;
            private PictureStat pictureStat_;
            private GameStat3_1 game31Stat_;

            /**
             * Presets each field to its default so getters on a fresh builder return OK and empty
             * nested messages instead of null.
             */
            private Builder() {
                this.errorCode_ = StatErrorCode.StatError_OK;
                this.gameStat_ = GameStat.getDefaultInstance();
                this.videoStat_ = VideoStat.getDefaultInstance();
                this.audioStat_ = AudioStat.getDefaultInstance();
                this.pictureStat_ = PictureStat.getDefaultInstance();
                this.game31Stat_ = GameStat3_1.getDefaultInstance();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static StatResponse.Builder create() {
                return new StatResponse.Builder();
            }

            /**
             * Each mask keeps every bit except one: -2 clears 1, -3 clears 2, -5 clears 4, -9
             * clears 8, -17 clears 16 and -33 clears 32, matching the field reset just before it.
             */
            public StatResponse.Builder clear() {
                super.clear();
                this.errorCode_ = StatErrorCode.StatError_OK;
                this.bitField0_ &= -2;
                this.gameStat_ = GameStat.getDefaultInstance();
                this.bitField0_ &= -3;
                this.videoStat_ = VideoStat.getDefaultInstance();
                this.bitField0_ &= -5;
                this.audioStat_ = AudioStat.getDefaultInstance();
                this.bitField0_ &= -9;
                this.pictureStat_ = PictureStat.getDefaultInstance();
                this.bitField0_ &= -17;
                this.game31Stat_ = GameStat3_1.getDefaultInstance();
                this.bitField0_ &= -33;
                return this;
            }

            /**
             * Copies through a snapshot message; nested messages are shared between the two
             * builders, which works because messages are immutable.
             */
            public StatResponse.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public StatResponse getDefaultInstanceForType() {
                return StatResponse.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException if errorCode is unset or a present nested
             * message fails its own check.
             */
            public StatResponse build() {
                StatResponse result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies each has-bit that is set and each value regardless, so unset fields carry
             * their defaults; nested messages are passed by reference, not copied.
             */
            public StatResponse buildPartial() {
                StatResponse result = new StatResponse(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.errorCode_ = this.errorCode_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.gameStat_ = this.gameStat_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.videoStat_ = this.videoStat_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.audioStat_ = this.audioStat_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.pictureStat_ = this.pictureStat_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }

                result.game31Stat_ = this.game31Stat_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * A present error code replaces this one, while present nested messages go through the
             * merge methods, so nested values are combined field by field rather than overwritten
             * whole.
             */
            public StatResponse.Builder mergeFrom(StatResponse other) {
                if (other == StatResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasErrorCode()) {
                        this.setErrorCode(other.getErrorCode());
                    }

                    if (other.hasGameStat()) {
                        this.mergeGameStat(other.getGameStat());
                    }

                    if (other.hasVideoStat()) {
                        this.mergeVideoStat(other.getVideoStat());
                    }

                    if (other.hasAudioStat()) {
                        this.mergeAudioStat(other.getAudioStat());
                    }

                    if (other.hasPictureStat()) {
                        this.mergePictureStat(other.getPictureStat());
                    }

                    if (other.hasGame31Stat()) {
                        this.mergeGame31Stat(other.getGame31Stat());
                    }

                    return this;
                }
            }

            /**
             * Same rules as the message's isInitialized but recomputed on every call because
             * builder fields can change.
             */
            public final boolean isInitialized() {
                if (!this.hasErrorCode()) {
                    return false;
                } else if (this.hasGameStat() && !this.getGameStat().isInitialized()) {
                    return false;
                } else if (this.hasVideoStat() && !this.getVideoStat().isInitialized()) {
                    return false;
                } else if (this.hasAudioStat() && !this.getAudioStat().isInitialized()) {
                    return false;
                } else if (this.hasPictureStat() && !this.getPictureStat().isInitialized()) {
                    return false;
                } else {
                    return !this.hasGame31Stat() || this.getGame31Stat().isInitialized();
                }
            }

            /**
             * Parses partially and merges the result; on a parse error the partial response
             * carried by the exception is still merged before the exception is rethrown.
             */
            public StatResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StatResponse parsedMessage = null;

                try {
                    parsedMessage = StatResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (StatResponse)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasErrorCode() {
                return (this.bitField0_ & 1) == 1;
            }

            public StatErrorCode getErrorCode() {
                return this.errorCode_;
            }

            /**
             * Rejects null with NullPointerException; unknown codes cannot be stored because only
             * enum constants are accepted.
             */
            public StatResponse.Builder setErrorCode(StatErrorCode value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.errorCode_ = value;
                    return this;
                }
            }

            /**
             * Clears bit value 1 and restores StatError_OK.
             */
            public StatResponse.Builder clearErrorCode() {
                this.bitField0_ &= -2;
                this.errorCode_ = StatErrorCode.StatError_OK;
                return this;
            }

            public boolean hasGameStat() {
                return (this.bitField0_ & 2) == 2;
            }

            public GameStat getGameStat() {
                return this.gameStat_;
            }

            /**
             * Replaces gameStat whole, with no merge; rejects null.
             */
            public StatResponse.Builder setGameStat(GameStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.gameStat_ = value;
                    this.bitField0_ |= 2;
                    return this;
                }
            }

            /**
             * Calls build on the given builder, so it throws UninitializedMessageException if that
             * GameStat has no totalCount.
             */
            public StatResponse.Builder setGameStat(GameStat.Builder builderForValue) {
                this.gameStat_ = builderForValue.build();
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Merges only when a non-default value is already present; otherwise takes the
             * argument as is. Example: current totalCount 3, incoming totalCount 5 with two
             * entries gives totalCount 5 plus those entries after any existing ones.
             */
            public StatResponse.Builder mergeGameStat(GameStat value) {
                if ((this.bitField0_ & 2) == 2 && this.gameStat_ != GameStat.getDefaultInstance()) {
                    this.gameStat_ = GameStat.newBuilder(this.gameStat_).mergeFrom(value).buildPartial();
                } else {
                    this.gameStat_ = value;
                }

                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Restores the default instance and clears bit value 2, using mask -3.
             */
            public StatResponse.Builder clearGameStat() {
                this.gameStat_ = GameStat.getDefaultInstance();
                this.bitField0_ &= -3;
                return this;
            }

            public boolean hasVideoStat() {
                return (this.bitField0_ & 4) == 4;
            }

            public VideoStat getVideoStat() {
                return this.videoStat_;
            }

            /**
             * Replaces videoStat whole; rejects null.
             */
            public StatResponse.Builder setVideoStat(VideoStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.videoStat_ = value;
                    this.bitField0_ |= 4;
                    return this;
                }
            }

            /**
             * Builds from the given builder, which throws if its totalCount was never set.
             */
            public StatResponse.Builder setVideoStat(VideoStat.Builder builderForValue) {
                this.videoStat_ = builderForValue.build();
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * VideoStat has only totalCount, so a merge keeps the current count unless the
             * incoming one has it set. Example: current 4, incoming 9 gives 9; an incoming message
             * without a count leaves 4.
             */
            public StatResponse.Builder mergeVideoStat(VideoStat value) {
                if ((this.bitField0_ & 4) == 4 && this.videoStat_ != VideoStat.getDefaultInstance()) {
                    this.videoStat_ = VideoStat.newBuilder(this.videoStat_).mergeFrom(value).buildPartial();
                } else {
                    this.videoStat_ = value;
                }

                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Restores the default instance and clears bit value 4 with mask -5.
             */
            public StatResponse.Builder clearVideoStat() {
                this.videoStat_ = VideoStat.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }

            public boolean hasAudioStat() {
                return (this.bitField0_ & 8) == 8;
            }

            public AudioStat getAudioStat() {
                return this.audioStat_;
            }

            /**
             * Replaces audioStat whole; rejects null.
             */
            public StatResponse.Builder setAudioStat(AudioStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.audioStat_ = value;
                    this.bitField0_ |= 8;
                    return this;
                }
            }

            /**
             * Builds from the given builder, throwing if its totalCount is unset.
             */
            public StatResponse.Builder setAudioStat(AudioStat.Builder builderForValue) {
                this.audioStat_ = builderForValue.build();
                this.bitField0_ |= 8;
                return this;
            }

            /**
             * When no audioStat is present yet, the argument is stored by reference even if it
             * lacks totalCount; the missing field then shows up only when build checks
             * isInitialized.
             */
            public StatResponse.Builder mergeAudioStat(AudioStat value) {
                if ((this.bitField0_ & 8) == 8 && this.audioStat_ != AudioStat.getDefaultInstance()) {
                    this.audioStat_ = AudioStat.newBuilder(this.audioStat_).mergeFrom(value).buildPartial();
                } else {
                    this.audioStat_ = value;
                }

                this.bitField0_ |= 8;
                return this;
            }

            /**
             * Restores the default instance and clears bit value 8 with mask -9.
             */
            public StatResponse.Builder clearAudioStat() {
                this.audioStat_ = AudioStat.getDefaultInstance();
                this.bitField0_ &= -9;
                return this;
            }

            public boolean hasPictureStat() {
                return (this.bitField0_ & 16) == 16;
            }

            public PictureStat getPictureStat() {
                return this.pictureStat_;
            }

            /**
             * Replaces pictureStat whole; rejects null.
             */
            public StatResponse.Builder setPictureStat(PictureStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.pictureStat_ = value;
                    this.bitField0_ |= 16;
                    return this;
                }
            }

            /**
             * Builds from the given builder, throwing if its totalCount is unset.
             */
            public StatResponse.Builder setPictureStat(PictureStat.Builder builderForValue) {
                this.pictureStat_ = builderForValue.build();
                this.bitField0_ |= 16;
                return this;
            }

            /**
             * The identity test against the default instance means a field explicitly set to the
             * default is replaced rather than merged; the result is the same since merging into an
             * empty message copies the incoming set fields.
             */
            public StatResponse.Builder mergePictureStat(PictureStat value) {
                if ((this.bitField0_ & 16) == 16 && this.pictureStat_ != PictureStat.getDefaultInstance()) {
                    this.pictureStat_ = PictureStat.newBuilder(this.pictureStat_).mergeFrom(value).buildPartial();
                } else {
                    this.pictureStat_ = value;
                }

                this.bitField0_ |= 16;
                return this;
            }

            /**
             * Restores the default instance and clears bit value 16 with mask -17.
             */
            public StatResponse.Builder clearPictureStat() {
                this.pictureStat_ = PictureStat.getDefaultInstance();
                this.bitField0_ &= -17;
                return this;
            }

            public boolean hasGame31Stat() {
                return (this.bitField0_ & 32) == 32;
            }

            public GameStat3_1 getGame31Stat() {
                return this.game31Stat_;
            }

            /**
             * Replaces game31Stat whole; rejects null.
             */
            public StatResponse.Builder setGame31Stat(GameStat3_1 value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.game31Stat_ = value;
                    this.bitField0_ |= 32;
                    return this;
                }
            }

            /**
             * Builds from the given builder, which throws if either count is missing or any stat
             * entry is incomplete.
             */
            public StatResponse.Builder setGame31Stat(GameStat3_1.Builder builderForValue) {
                this.game31Stat_ = builderForValue.build();
                this.bitField0_ |= 32;
                return this;
            }

            /**
             * Merging two GameStat3_1 values sets any counts the incoming one has and appends its
             * stat entries after the existing ones, for example two plus three entries gives five.
             */
            public StatResponse.Builder mergeGame31Stat(GameStat3_1 value) {
                if ((this.bitField0_ & 32) == 32 && this.game31Stat_ != GameStat3_1.getDefaultInstance()) {
                    this.game31Stat_ = GameStat3_1.newBuilder(this.game31Stat_).mergeFrom(value).buildPartial();
                } else {
                    this.game31Stat_ = value;
                }

                this.bitField0_ |= 32;
                return this;
            }

            /**
             * Restores the default instance and clears bit value 32 with mask -33.
             */
            public StatResponse.Builder clearGame31Stat() {
                this.game31Stat_ = GameStat3_1.getDefaultInstance();
                this.bitField0_ &= -33;
                return this;
            }
        }
    }

    /**
     * Read access shared by StatResponse and its Builder for the error code and the five nested
     * stats.
     */
    public interface StatResponseOrBuilder extends MessageLiteOrBuilder {
        boolean hasErrorCode();

        StatErrorCode getErrorCode();

        boolean hasGameStat();

        GameStat getGameStat();

        boolean hasVideoStat();

        VideoStat getVideoStat();

        boolean hasAudioStat();

        AudioStat getAudioStat();

        boolean hasPictureStat();

        PictureStat getPictureStat();

        boolean hasGame31Stat();

        GameStat3_1 getGame31Stat();
    }

    /**
     * Holds one int32 count at field 1, which isInitialized demands; nested in StatResponse field
     * 5.
     */
    public static final class PictureStat extends GeneratedMessageLite implements PictureStatOrBuilder {
        public static final int TOTAL_COUNT_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Parser used by StatResponse for field 5 and by the static parseFrom methods; the checked
         * variants reject a message without totalCount.
         */
        public static Parser<PictureStat> PARSER = new AbstractParser<PictureStat>() {
            public PictureStat parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PictureStat(input, extensionRegistry);
            }
        };
        /**
         * Shared empty value, with totalCount 0 after the static block, used by StatResponse for
         * an absent pictureStat.
         */
        private static final PictureStat defaultInstance = new PictureStat(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Bit value 1 marks totalCount as present.
         */
        private int bitField0_;
        /**
         * Any int, including negatives and zero; 0 is also the value when absent, so only
         * hasTotalCount tells a real 0 from a missing one.
         */
        private int totalCount_;

        /**
         * Used by buildPartial, which assigns totalCount_ and bitField0_ afterwards.
         */
        private PictureStat(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Only for the default instance; the flag is ignored.
         */
        private PictureStat(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static PictureStat getDefaultInstance() {
            return defaultInstance;
        }

        public PictureStat getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tags until end of input; only tag 8 is recognized.
         */
        private PictureStat(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint. A repeated occurrence overwrites the
                            // earlier value, so the last one wins.
                            case 8:
                                this.bitField0_ |= 1;
                                this.totalCount_ = input.readInt32();
                                break;
                            default:
                                // Unknown fields are skipped and not kept; false from
                                // parseUnknownField ends the message early.
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly read message for recovery by a builder merge.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs on both success and failure.
                this.makeExtensionsImmutable();
            }
        }

        public Parser<PictureStat> getParserForType() {
            return PARSER;
        }

        public boolean hasTotalCount() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Returns 0 when absent.
         */
        public int getTotalCount() {
            return this.totalCount_;
        }

        private void initFields() {
            this.totalCount_ = 0;
        }

        /**
         * True only when totalCount is present, whatever its value; the verdict is cached after
         * the first call.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasTotalCount()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes field 1 only when present, so an empty PictureStat writes nothing and a count of
         * 0 that was set is still written.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.totalCount_);
            }

        }

        /**
         * Example: count 300 takes 1 tag byte and 2 varint bytes, 3 in all; a negative count such
         * as -1 is sign-extended to a 10-byte varint, 11 in all.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(1, this.totalCount_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the GeneratedMessageLite replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All overloads delegate to PARSER and throw when bytes are malformed or totalCount is
         * absent.
         */
        public static PictureStat parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PictureStat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PictureStat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PictureStat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PictureStat parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PictureStat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length, then that many bytes; null at end of stream.
         */
        public static PictureStat parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PictureStat parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static PictureStat parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PictureStat parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with totalCount 0 and no has-bit.
         */
        public static PictureStat.Builder newBuilder() {
            return PictureStat.Builder.create();
        }

        public PictureStat.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder preloaded with the prototype's count if it has one.
         */
        public static PictureStat.Builder newBuilder(PictureStat prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public PictureStat.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Sets the default's count to 0 once the class is ready.
            defaultInstance.initFields();
        }

        /**
         * Mutable PictureStat builder; setTotalCount is the only way to satisfy isInitialized.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<PictureStat, PictureStat.Builder> implements PictureStatOrBuilder {
            private int bitField0_;
            private int totalCount_;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static PictureStat.Builder create() {
                return new PictureStat.Builder();
            }

            /**
             * Resets the count and clears bit value 1 with mask -2.
             */
            public PictureStat.Builder clear() {
                super.clear();
                this.totalCount_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Copies through a buildPartial snapshot.
             */
            public PictureStat.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public PictureStat getDefaultInstanceForType() {
                return PictureStat.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException if setTotalCount was never called.
             */
            public PictureStat build() {
                PictureStat result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies the count and its has-bit without checking isInitialized.
             */
            public PictureStat buildPartial() {
                PictureStat result = new PictureStat(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.totalCount_ = this.totalCount_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Identity check skips the default instance; otherwise a present count replaces this
             * builder's count.
             */
            public PictureStat.Builder mergeFrom(PictureStat other) {
                if (other == PictureStat.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasTotalCount()) {
                        this.setTotalCount(other.getTotalCount());
                    }

                    return this;
                }
            }

            /**
             * Recomputed each call: true once a count has been set.
             */
            public final boolean isInitialized() {
                return this.hasTotalCount();
            }

            /**
             * Partial parse then merge; a failing parse still merges what it read before the
             * exception is rethrown.
             */
            public PictureStat.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PictureStat parsedMessage = null;

                try {
                    parsedMessage = PictureStat.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PictureStat)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasTotalCount() {
                return (this.bitField0_ & 1) == 1;
            }

            public int getTotalCount() {
                return this.totalCount_;
            }

            /**
             * Accepts any int with no range check and marks the field present.
             */
            public PictureStat.Builder setTotalCount(int value) {
                this.bitField0_ |= 1;
                this.totalCount_ = value;
                return this;
            }

            /**
             * Clears the has-bit and restores 0.
             */
            public PictureStat.Builder clearTotalCount() {
                this.bitField0_ &= -2;
                this.totalCount_ = 0;
                return this;
            }
        }
    }

    /**
     * Read access shared by PictureStat and its Builder.
     */
    public interface PictureStatOrBuilder extends MessageLiteOrBuilder {
        boolean hasTotalCount();

        int getTotalCount();
    }

    /**
     * Same shape as PictureStat, one required int32 at field 1, but a distinct type so
     * StatResponse field 4 parses with this parser and cannot be mixed up with the others.
     */
    public static final class AudioStat extends GeneratedMessageLite implements AudioStatOrBuilder {
        public static final int TOTAL_COUNT_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Parser used for StatResponse field 4 and by the static parse methods; checked variants
         * reject a missing totalCount.
         */
        public static Parser<AudioStat> PARSER = new AbstractParser<AudioStat>() {
            public AudioStat parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new AudioStat(input, extensionRegistry);
            }
        };
        /**
         * Shared empty value used by StatResponse for an absent audioStat.
         */
        private static final AudioStat defaultInstance = new AudioStat(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Bit value 1 marks totalCount as present.
         */
        private int bitField0_;
        /**
         * 0 both when unset and when explicitly set to 0; hasTotalCount distinguishes them.
         */
        private int totalCount_;

        /**
         * Used by buildPartial, which fills the fields afterwards.
         */
        private AudioStat(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Only for the default instance; the flag argument has no effect.
         */
        private AudioStat(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static AudioStat getDefaultInstance() {
            return defaultInstance;
        }

        public AudioStat getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tag loop identical in shape to PictureStat: tag 8 sets the count, 0 ends, others are
         * skipped.
         */
        private AudioStat(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8, field 1 varint; a later duplicate overwrites an earlier one.
                            case 8:
                                this.bitField0_ |= 1;
                                this.totalCount_ = input.readInt32();
                                break;
                            default:
                                // Unknown fields are skipped and dropped; a false result ends
                                // parsing.
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Hands the partly read message to the exception for recovery.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs after success or failure alike.
                this.makeExtensionsImmutable();
            }
        }

        public Parser<AudioStat> getParserForType() {
            return PARSER;
        }

        public boolean hasTotalCount() {
            return (this.bitField0_ & 1) == 1;
        }

        public int getTotalCount() {
            return this.totalCount_;
        }

        private void initFields() {
            this.totalCount_ = 0;
        }

        /**
         * True once totalCount is present; cached after the first check.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasTotalCount()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes field 1 only when present; a size cache fill comes first.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.totalCount_);
            }

        }

        /**
         * Example: count 1 takes 1 tag byte and 1 varint byte, 2 in all; count 128 needs a 2-byte
         * varint, 3 in all.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(1, this.totalCount_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the GeneratedMessageLite replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All overloads delegate to PARSER and throw on malformed bytes or a missing count.
         */
        public static AudioStat parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AudioStat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AudioStat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AudioStat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AudioStat parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AudioStat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read; null at end of stream.
         */
        public static AudioStat parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static AudioStat parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static AudioStat parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AudioStat parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with no count set.
         */
        public static AudioStat.Builder newBuilder() {
            return AudioStat.Builder.create();
        }

        public AudioStat.Builder newBuilderForType() {
            return newBuilder();
        }

        public static AudioStat.Builder newBuilder(AudioStat prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public AudioStat.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Initializes the default's count to 0.
            defaultInstance.initFields();
        }

        /**
         * Mutable AudioStat builder.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<AudioStat, AudioStat.Builder> implements AudioStatOrBuilder {
            private int bitField0_;
            private int totalCount_;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static AudioStat.Builder create() {
                return new AudioStat.Builder();
            }

            /**
             * Resets the count and clears bit value 1.
             */
            public AudioStat.Builder clear() {
                super.clear();
                this.totalCount_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Copies through a buildPartial snapshot.
             */
            public AudioStat.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public AudioStat getDefaultInstanceForType() {
                return AudioStat.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when no count was set.
             */
            public AudioStat build() {
                AudioStat result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies count and has-bit without the required-field check.
             */
            public AudioStat buildPartial() {
                AudioStat result = new AudioStat(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.totalCount_ = this.totalCount_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Skips the default instance by identity; otherwise takes a present count.
             */
            public AudioStat.Builder mergeFrom(AudioStat other) {
                if (other == AudioStat.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasTotalCount()) {
                        this.setTotalCount(other.getTotalCount());
                    }

                    return this;
                }
            }

            /**
             * True once a count has been set; not cached.
             */
            public final boolean isInitialized() {
                return this.hasTotalCount();
            }

            /**
             * Partial parse then merge, keeping partly read data when the parse throws.
             */
            public AudioStat.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                AudioStat parsedMessage = null;

                try {
                    parsedMessage = AudioStat.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (AudioStat)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasTotalCount() {
                return (this.bitField0_ & 1) == 1;
            }

            public int getTotalCount() {
                return this.totalCount_;
            }

            /**
             * Stores any int and marks it present.
             */
            public AudioStat.Builder setTotalCount(int value) {
                this.bitField0_ |= 1;
                this.totalCount_ = value;
                return this;
            }

            /**
             * Clears the has-bit and restores 0.
             */
            public AudioStat.Builder clearTotalCount() {
                this.bitField0_ &= -2;
                this.totalCount_ = 0;
                return this;
            }
        }
    }

    /**
     * Read access shared by AudioStat and its Builder.
     */
    public interface AudioStatOrBuilder extends MessageLiteOrBuilder {
        boolean hasTotalCount();

        int getTotalCount();
    }

    /**
     * Same shape again, one required int32 at field 1, used for StatResponse field 3.
     */
    public static final class VideoStat extends GeneratedMessageLite implements VideoStatOrBuilder {
        public static final int TOTAL_COUNT_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Parser used for StatResponse field 3 and by the static parse methods; checked variants
         * reject a missing totalCount.
         */
        public static Parser<VideoStat> PARSER = new AbstractParser<VideoStat>() {
            public VideoStat parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new VideoStat(input, extensionRegistry);
            }
        };
        /**
         * Shared empty value used by StatResponse for an absent videoStat.
         */
        private static final VideoStat defaultInstance = new VideoStat(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Bit value 1 marks totalCount as present.
         */
        private int bitField0_;
        /**
         * Holds the count; 0 is both the default and a legal set value.
         */
        private int totalCount_;

        /**
         * Used by buildPartial, which fills the fields afterwards.
         */
        private VideoStat(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Only for the default instance.
         */
        private VideoStat(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static VideoStat getDefaultInstance() {
            return defaultInstance;
        }

        public VideoStat getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Same tag loop as the other single-count messages: tag 8 reads the count, 0 ends, others
         * are skipped.
         */
        private VideoStat(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 varint; the last occurrence wins.
                            case 8:
                                this.bitField0_ |= 1;
                                this.totalCount_ = input.readInt32();
                                break;
                            default:
                                // Unknown fields are skipped and not stored.
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Partly read message goes with the exception.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs whether or not parsing succeeded.
                this.makeExtensionsImmutable();
            }
        }

        public Parser<VideoStat> getParserForType() {
            return PARSER;
        }

        public boolean hasTotalCount() {
            return (this.bitField0_ & 1) == 1;
        }

        public int getTotalCount() {
            return this.totalCount_;
        }

        private void initFields() {
            this.totalCount_ = 0;
        }

        /**
         * True only when totalCount is present; cached in memoizedIsInitialized.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasTotalCount()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes field 1 when present after priming the size cache.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.totalCount_);
            }

        }

        /**
         * Example: count 0 that was set still costs 1 tag byte and 1 varint byte, 2 in all; an
         * unset count costs 0.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(1, this.totalCount_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the GeneratedMessageLite replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All overloads delegate to PARSER, throwing on malformed input or a missing count.
         */
        public static VideoStat parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VideoStat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VideoStat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VideoStat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VideoStat parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static VideoStat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read; null at end of stream.
         */
        public static VideoStat parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static VideoStat parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static VideoStat parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static VideoStat parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with no count set.
         */
        public static VideoStat.Builder newBuilder() {
            return VideoStat.Builder.create();
        }

        public VideoStat.Builder newBuilderForType() {
            return newBuilder();
        }

        public static VideoStat.Builder newBuilder(VideoStat prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public VideoStat.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Initializes the default's count to 0.
            defaultInstance.initFields();
        }

        /**
         * Mutable VideoStat builder.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<VideoStat, VideoStat.Builder> implements VideoStatOrBuilder {
            private int bitField0_;
            private int totalCount_;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static VideoStat.Builder create() {
                return new VideoStat.Builder();
            }

            /**
             * Resets the count and clears bit value 1 with mask -2.
             */
            public VideoStat.Builder clear() {
                super.clear();
                this.totalCount_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Copies through a buildPartial snapshot.
             */
            public VideoStat.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public VideoStat getDefaultInstanceForType() {
                return VideoStat.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when no count was set.
             */
            public VideoStat build() {
                VideoStat result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies count and has-bit unchecked.
             */
            public VideoStat buildPartial() {
                VideoStat result = new VideoStat(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.totalCount_ = this.totalCount_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Skips the default instance; otherwise a present count replaces the current one.
             */
            public VideoStat.Builder mergeFrom(VideoStat other) {
                if (other == VideoStat.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasTotalCount()) {
                        this.setTotalCount(other.getTotalCount());
                    }

                    return this;
                }
            }

            /**
             * True once a count is set; recomputed each call.
             */
            public final boolean isInitialized() {
                return this.hasTotalCount();
            }

            /**
             * Partial parse then merge, keeping partial data on failure before rethrowing.
             */
            public VideoStat.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                VideoStat parsedMessage = null;

                try {
                    parsedMessage = VideoStat.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (VideoStat)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasTotalCount() {
                return (this.bitField0_ & 1) == 1;
            }

            public int getTotalCount() {
                return this.totalCount_;
            }

            /**
             * Stores any int and marks it present.
             */
            public VideoStat.Builder setTotalCount(int value) {
                this.bitField0_ |= 1;
                this.totalCount_ = value;
                return this;
            }

            /**
             * Clears the has-bit and restores 0.
             */
            public VideoStat.Builder clearTotalCount() {
                this.bitField0_ &= -2;
                this.totalCount_ = 0;
                return this;
            }
        }
    }

    /**
     * Read access shared by VideoStat and its Builder.
     */
    public interface VideoStatOrBuilder extends MessageLiteOrBuilder {
        boolean hasTotalCount();

        int getTotalCount();
    }

    /**
     * Two int32 counts at fields 1 and 2, both demanded by isInitialized, plus a repeated list of
     * GameClassifiedStat entries at field 3 in which every entry must itself be complete.
     */
    public static final class GameStat3_1 extends GeneratedMessageLite implements GameStat3_1OrBuilder {
        public static final int PCGAME_COUNT_FIELD_NUMBER = 1;
        public static final int SIMULATOR_COUNT_FIELD_NUMBER = 2;
        /**
         * Field 3 combined with length-delimited wire type gives tag 26, one tag per list entry.
         */
        public static final int STAT_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        /**
         * Parser used for StatResponse field 6 and the static parse methods.
         */
        public static Parser<GameStat3_1> PARSER = new AbstractParser<GameStat3_1>() {
            public GameStat3_1 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new GameStat3_1(input, extensionRegistry);
            }
        };
        /**
         * Shared empty value with both counts 0 and an empty list after the static block.
         */
        private static final GameStat3_1 defaultInstance = new GameStat3_1(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Has-bits 1 for pcgameCount and 2 for simulatorCount; the list has no has-bit, its size
         * says whether it has entries.
         */
        private int bitField0_;
        private int pcgameCount_;
        private int simulatorCount_;
        /**
         * Read-only in the message: the parser wraps it in the finally block, initFields uses the
         * shared empty list, and the builder freezes its list before handing it over.
         */
        private List<GameClassifiedStat> stat_;

        /**
         * Used by buildPartial, which assigns the counts, list and has-bits afterwards.
         */
        private GameStat3_1(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Only for the default instance; the list stays null until initFields runs.
         */
        private GameStat3_1(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static GameStat3_1 getDefaultInstance() {
            return defaultInstance;
        }

        public GameStat3_1 getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tags until end of input; the two counts overwrite on repeat while list entries
         * accumulate.
         */
        private GameStat3_1(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            // Local flag whose bit value 4 records that a private ArrayList has replaced the
            // shared empty list, so the finally block knows whether to wrap it.
            int mutable_bitField0_ = 0;
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                // Tag 8 is field 1 varint; a repeat overwrites.
                                this.bitField0_ |= 1;
                                this.pcgameCount_ = input.readInt32();
                                break;
                            case 16:
                                // Tag 16 is field 2 as a varint, 2 << 3 | 0; a repeat overwrites.
                                this.bitField0_ |= 2;
                                this.simulatorCount_ = input.readInt32();
                                break;
                            // Tag 26 is field 3; each occurrence appends one entry, so three
                            // records in the stream give a list of three in stream order.
                            case 26:
                                if ((mutable_bitField0_ & 4) != 4) {
                                    // Created lazily on the first entry because the list from
                                    // initFields is the shared immutable empty list, which cannot
                                    // take additions.
                                    this.stat_ = new ArrayList<>();
                                    mutable_bitField0_ |= 4;
                                }

                                // Each entry is parsed partially; incomplete entries are accepted
                                // here and rejected later by isInitialized.
                                this.stat_.add(input.readMessage(GameClassifiedStat.PARSER, extensionRegistry));
                                break;
                            default:
                                // Unknown fields are skipped and dropped; false ends the message.
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message, list included, is attached for recovery.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Freeze the repeated field once parsing ends, whether it succeeded or not.
                if ((mutable_bitField0_ & 4) == 4) {
                    this.stat_ = Collections.unmodifiableList(this.stat_);
                }

                this.makeExtensionsImmutable();
            }
        }

        public Parser<GameStat3_1> getParserForType() {
            return PARSER;
        }

        /**
         * Bit value 1; absence and an explicit 0 read the same through the getter.
         */
        public boolean hasPcgameCount() {
            return (this.bitField0_ & 1) == 1;
        }

        public int getPcgameCount() {
            return this.pcgameCount_;
        }

        /**
         * Bit value 2 marks simulatorCount as present.
         */
        public boolean hasSimulatorCount() {
            return (this.bitField0_ & 2) == 2;
        }

        public int getSimulatorCount() {
            return this.simulatorCount_;
        }

        /**
         * Returns the stored read-only list itself, so calling add on it throws
         * UnsupportedOperationException.
         */
        public List<GameClassifiedStat> getStatList() {
            return this.stat_;
        }

        /**
         * Same list object, typed as the OrBuilder view.
         */
        public List<? extends GameClassifiedStatOrBuilder> getStatOrBuilderList() {
            return this.stat_;
        }

        /**
         * 0 for a message with no entries.
         */
        public int getStatCount() {
            return this.stat_.size();
        }

        /**
         * Throws IndexOutOfBoundsException outside 0 to size minus 1, as List.get does.
         */
        public GameClassifiedStat getStat(int index) {
            return this.stat_.get(index);
        }

        public GameClassifiedStatOrBuilder getStatOrBuilder(int index) {
            return this.stat_.get(index);
        }

        /**
         * Shared empty list as default, so messages without entries allocate nothing.
         */
        private void initFields() {
            this.pcgameCount_ = 0;
            this.simulatorCount_ = 0;
            this.stat_ = Collections.emptyList();
        }

        /**
         * Needs both counts present and every entry complete; an empty list passes. Example:
         * counts set but the second of two entries lacks its count gives false, cached as 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasPcgameCount()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasSimulatorCount()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                for(int i = 0; i < this.getStatCount(); ++i) {
                    if (!this.getStat(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }

                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes the two counts if present, then each entry as its own field 3 record in list
         * order, so a parser reading the output gets the same order back.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.pcgameCount_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeInt32(2, this.simulatorCount_);
            }

            for(int i = 0; i < this.stat_.size(); ++i) {
                output.writeMessage(3, this.stat_.get(i));
            }

        }

        /**
         * Example: pcgameCount 1 and simulatorCount 2 take 2 bytes each; one entry with
         * classifyuri "a" and count 1 has a 5-byte body and costs 1 + 1 + 5 = 7, giving 11.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(1, this.pcgameCount_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeInt32Size(2, this.simulatorCount_);
                }

                for(int i = 0; i < this.stat_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(3, this.stat_.get(i));
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the GeneratedMessageLite replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All overloads delegate to PARSER and throw on malformed input, a missing count, or an
         * incomplete entry.
         */
        public static GameStat3_1 parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GameStat3_1 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameStat3_1 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GameStat3_1 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameStat3_1 parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GameStat3_1 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read; null at end of stream.
         */
        public static GameStat3_1 parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static GameStat3_1 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GameStat3_1 parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GameStat3_1 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with no counts set and the shared empty list.
         */
        public static GameStat3_1.Builder newBuilder() {
            return GameStat3_1.Builder.create();
        }

        public GameStat3_1.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder seeded from the prototype, initially sharing its read-only list.
         */
        public static GameStat3_1.Builder newBuilder(GameStat3_1 prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public GameStat3_1.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Fills the default's counts and empty list once the class is ready.
            defaultInstance.initFields();
        }

        /**
         * Mutable builder whose list is copy-on-write: it may share a read-only list with a
         * message and copies it only before the first change.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GameStat3_1, GameStat3_1.Builder> implements GameStat3_1OrBuilder {
            /**
             * Bits 1 and 2 are the count has-bits; bit value 4 means stat_ is a private ArrayList
             * that this builder may modify directly.
             */
            private int bitField0_;
            private int pcgameCount_;
            private int simulatorCount_;
            /**
             * Either a shared read-only list or this builder's own ArrayList, depending on bit
             * value 4.
             */
            private List<GameClassifiedStat> stat_;

            /**
             * Starts with the shared empty list and bit value 4 clear, so the first addition
             * copies into a new ArrayList.
             */
            private Builder() {
                this.stat_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static GameStat3_1.Builder create() {
                return new GameStat3_1.Builder();
            }

            /**
             * Mask -2 clears bit 1, -3 clears bit 2 and -5 clears the list ownership bit 4, so the
             * next list edit starts a fresh copy.
             */
            public GameStat3_1.Builder clear() {
                super.clear();
                this.pcgameCount_ = 0;
                this.bitField0_ &= -2;
                this.simulatorCount_ = 0;
                this.bitField0_ &= -3;
                this.stat_ = Collections.emptyList();
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * buildPartial freezes the list, after which both builders share it until either one
             * edits and makes its own copy.
             */
            public GameStat3_1.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public GameStat3_1 getDefaultInstanceForType() {
                return GameStat3_1.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when a count is missing or any entry is
             * incomplete.
             */
            public GameStat3_1 build() {
                GameStat3_1 result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies count has-bits 1 and 2 into the message; bit value 4 is not passed on because
             * it only describes builder ownership.
             */
            public GameStat3_1 buildPartial() {
                GameStat3_1 result = new GameStat3_1(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.pcgameCount_ = this.pcgameCount_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.simulatorCount_ = this.simulatorCount_;
                // Hand the list over as read-only; the next edit will copy it again.
                if ((this.bitField0_ & 4) == 4) {
                    this.stat_ = Collections.unmodifiableList(this.stat_);
                    this.bitField0_ &= -5;
                }

                // After the freeze, message and builder hold the same read-only list, so later
                // builder edits copy first and never change the built message.
                result.stat_ = this.stat_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present counts replace this builder's counts; entries are combined as below. The
             * default instance short-circuits by identity.
             */
            public GameStat3_1.Builder mergeFrom(GameStat3_1 other) {
                if (other == GameStat3_1.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasPcgameCount()) {
                        this.setPcgameCount(other.getPcgameCount());
                    }

                    if (other.hasSimulatorCount()) {
                        this.setSimulatorCount(other.getSimulatorCount());
                    }

                    // Example: this builder has two entries and the other has three, giving five,
                    // with the other's entries after the existing ones.
                    if (!other.stat_.isEmpty()) {
                        if (this.stat_.isEmpty()) {
                            // Adopts the other message's read-only list by reference and clears
                            // the ownership bit, so any later edit here copies instead of touching
                            // the other's list.
                            this.stat_ = other.stat_;
                            this.bitField0_ &= -5;
                        } else {
                            // Copies first if the list is shared, so addAll never writes into a
                            // read-only list.
                            this.ensureStatIsMutable();
                            this.stat_.addAll(other.stat_);
                        }
                    }

                    return this;
                }
            }

            /**
             * Same rules as the message check but recomputed on each call.
             */
            public final boolean isInitialized() {
                if (!this.hasPcgameCount()) {
                    return false;
                } else if (!this.hasSimulatorCount()) {
                    return false;
                } else {
                    for(int i = 0; i < this.getStatCount(); ++i) {
                        if (!this.getStat(i).isInitialized()) {
                            return false;
                        }
                    }

                    return true;
                }
            }

            /**
             * Partial parse then merge; a failure still merges the partial message and its entries
             * before rethrowing.
             */
            public GameStat3_1.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GameStat3_1 parsedMessage = null;

                try {
                    parsedMessage = GameStat3_1.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GameStat3_1)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasPcgameCount() {
                return (this.bitField0_ & 1) == 1;
            }

            public int getPcgameCount() {
                return this.pcgameCount_;
            }

            /**
             * Stores any int and sets bit value 1.
             */
            public GameStat3_1.Builder setPcgameCount(int value) {
                this.bitField0_ |= 1;
                this.pcgameCount_ = value;
                return this;
            }

            /**
             * Clears bit value 1 and restores 0.
             */
            public GameStat3_1.Builder clearPcgameCount() {
                this.bitField0_ &= -2;
                this.pcgameCount_ = 0;
                return this;
            }

            public boolean hasSimulatorCount() {
                return (this.bitField0_ & 2) == 2;
            }

            public int getSimulatorCount() {
                return this.simulatorCount_;
            }

            /**
             * Stores any int and sets bit value 2.
             */
            public GameStat3_1.Builder setSimulatorCount(int value) {
                this.bitField0_ |= 2;
                this.simulatorCount_ = value;
                return this;
            }

            /**
             * Clears bit value 2 with mask -3 and restores 0.
             */
            public GameStat3_1.Builder clearSimulatorCount() {
                this.bitField0_ &= -3;
                this.simulatorCount_ = 0;
                return this;
            }

            /**
             * Copy-on-write: the first edit after a share copies the list into a new ArrayList and
             * sets bit value 4; later edits skip the copy. Example: after build, addStat copies
             * the two shared entries, then appends a third.
             */
            private void ensureStatIsMutable() {
                if ((this.bitField0_ & 4) != 4) {
                    this.stat_ = new ArrayList<>(this.stat_);
                    this.bitField0_ |= 4;
                }

            }

            /**
             * Read-only view over the list object held at this moment; if a later edit triggers a
             * copy, the view keeps showing the old list.
             */
            public List<GameClassifiedStat> getStatList() {
                return Collections.unmodifiableList(this.stat_);
            }

            public int getStatCount() {
                return this.stat_.size();
            }

            /**
             * Throws IndexOutOfBoundsException outside 0 to size minus 1.
             */
            public GameClassifiedStat getStat(int index) {
                return this.stat_.get(index);
            }

            /**
             * Replaces the entry at index, which must lie in 0 to size minus 1; null is rejected.
             */
            public GameStat3_1.Builder setStat(int index, GameClassifiedStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureStatIsMutable();
                    this.stat_.set(index, value);
                    return this;
                }
            }

            /**
             * Builds the entry first, so an incomplete entry builder throws before the list
             * changes.
             */
            public GameStat3_1.Builder setStat(int index, GameClassifiedStat.Builder builderForValue) {
                this.ensureStatIsMutable();
                this.stat_.set(index, builderForValue.build());
                return this;
            }

            /**
             * Appends at the end; null is rejected.
             */
            public GameStat3_1.Builder addStat(GameClassifiedStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureStatIsMutable();
                    this.stat_.add(value);
                    return this;
                }
            }

            /**
             * Inserts at index, which may range from 0 to size inclusive; later entries shift
             * right.
             */
            public GameStat3_1.Builder addStat(int index, GameClassifiedStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureStatIsMutable();
                    this.stat_.add(index, value);
                    return this;
                }
            }

            /**
             * Builds then appends; throws if the entry builder lacks classifyuri or count.
             */
            public GameStat3_1.Builder addStat(GameClassifiedStat.Builder builderForValue) {
                this.ensureStatIsMutable();
                this.stat_.add(builderForValue.build());
                return this;
            }

            /**
             * Builds then inserts at index.
             */
            public GameStat3_1.Builder addStat(int index, GameClassifiedStat.Builder builderForValue) {
                this.ensureStatIsMutable();
                this.stat_.add(index, builderForValue.build());
                return this;
            }

            /**
             * Ensures ownership, then appends every value in iteration order through the inherited
             * addAll helper.
             */
            public GameStat3_1.Builder addAllStat(Iterable<? extends GameClassifiedStat> values) {
                this.ensureStatIsMutable();
                addAll(values, this.stat_);
                return this;
            }

            /**
             * Drops the list by pointing at the shared empty list; no copy is made and any message
             * built earlier keeps its entries.
             */
            public GameStat3_1.Builder clearStat() {
                this.stat_ = Collections.emptyList();
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Removes the entry at index; later entries shift left.
             */
            public GameStat3_1.Builder removeStat(int index) {
                this.ensureStatIsMutable();
                this.stat_.remove(index);
                return this;
            }
        }
    }

    /**
     * Read access shared by GameStat3_1 and its Builder.
     */
    public interface GameStat3_1OrBuilder extends MessageLiteOrBuilder {
        boolean hasPcgameCount();

        int getPcgameCount();

        boolean hasSimulatorCount();

        int getSimulatorCount();

        List<GameClassifiedStat> getStatList();

        GameClassifiedStat getStat(int index);

        int getStatCount();
    }

    /**
     * One int32 count at field 1, demanded by isInitialized, plus a repeated GameClassifiedStat
     * list at field 2; used by StatResponse field 2.
     */
    public static final class GameStat extends GeneratedMessageLite implements GameStatOrBuilder {
        public static final int TOTAL_COUNT_FIELD_NUMBER = 1;
        /**
         * Field 2 with length-delimited wire type gives tag 18, one per entry.
         */
        public static final int STAT_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        /**
         * Parser used for StatResponse field 2 and by the static parse methods.
         */
        public static Parser<GameStat> PARSER = new AbstractParser<GameStat>() {
            public GameStat parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new GameStat(input, extensionRegistry);
            }
        };
        /**
         * Shared empty value with count 0 and no entries.
         */
        private static final GameStat defaultInstance = new GameStat(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Bit value 1 marks totalCount as present; the list has no has-bit.
         */
        private int bitField0_;
        private int totalCount_;
        /**
         * Read-only once the message exists, whether it came from the parser, the defaults or a
         * builder.
         */
        private List<GameClassifiedStat> stat_;

        /**
         * Used by buildPartial, which assigns the fields afterwards.
         */
        private GameStat(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Only for the default instance.
         */
        private GameStat(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static GameStat getDefaultInstance() {
            return defaultInstance;
        }

        public GameStat getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tags until end of input; the count overwrites on repeat while entries accumulate.
         */
        private GameStat(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            // Local flag whose bit value 2 records that a private ArrayList has replaced the
            // shared empty list.
            int mutable_bitField0_ = 0;
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                // Tag 8 is field 1 varint; a repeat overwrites.
                                this.bitField0_ |= 1;
                                this.totalCount_ = input.readInt32();
                                break;
                            // Tag 18 is field 2; each record appends one entry in stream order.
                            case 18:
                                if ((mutable_bitField0_ & 2) != 2) {
                                    // Created on the first entry, since the default list cannot
                                    // take additions.
                                    this.stat_ = new ArrayList<>();
                                    mutable_bitField0_ |= 2;
                                }

                                // Entries are parsed partially; isInitialized checks them later.
                                this.stat_.add(input.readMessage(GameClassifiedStat.PARSER, extensionRegistry));
                                break;
                            default:
                                // Unknown fields are skipped and not stored.
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Partial message, list included, goes with the exception.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Wraps the list even when parsing failed, so the unfinished message attached to
                // the exception cannot be changed through its list either.
                if ((mutable_bitField0_ & 2) == 2) {
                    this.stat_ = Collections.unmodifiableList(this.stat_);
                }

                this.makeExtensionsImmutable();
            }
        }

        public Parser<GameStat> getParserForType() {
            return PARSER;
        }

        public boolean hasTotalCount() {
            return (this.bitField0_ & 1) == 1;
        }

        public int getTotalCount() {
            return this.totalCount_;
        }

        /**
         * Returns the stored read-only list; calls that modify it throw
         * UnsupportedOperationException.
         */
        public List<GameClassifiedStat> getStatList() {
            return this.stat_;
        }

        public List<? extends GameClassifiedStatOrBuilder> getStatOrBuilderList() {
            return this.stat_;
        }

        /**
         * 0 when there are no entries.
         */
        public int getStatCount() {
            return this.stat_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside the list.
         */
        public GameClassifiedStat getStat(int index) {
            return this.stat_.get(index);
        }

        public GameClassifiedStatOrBuilder getStatOrBuilder(int index) {
            return this.stat_.get(index);
        }

        /**
         * Count 0 and the shared empty list.
         */
        private void initFields() {
            this.totalCount_ = 0;
            this.stat_ = Collections.emptyList();
        }

        /**
         * Needs totalCount present and every entry complete; an empty list passes. Example: count
         * set with one entry missing classifyuri gives false.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasTotalCount()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                for(int i = 0; i < this.getStatCount(); ++i) {
                    if (!this.getStat(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }

                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes the count when present, then each entry as a separate field 2 record in list
         * order.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.totalCount_);
            }

            for(int i = 0; i < this.stat_.size(); ++i) {
                output.writeMessage(2, this.stat_.get(i));
            }

        }

        /**
         * Example: totalCount 2 costs 2 bytes; one entry with classifyuri "a" and count 1 has a
         * 5-byte body, costing 1 + 1 + 5 = 7, for 9 in total.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(1, this.totalCount_);
                }

                for(int i = 0; i < this.stat_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(2, this.stat_.get(i));
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the GeneratedMessageLite replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All overloads delegate to PARSER and throw on malformed input, a missing count, or an
         * incomplete entry.
         */
        public static GameStat parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GameStat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameStat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GameStat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameStat parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GameStat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read; null at end of stream.
         */
        public static GameStat parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static GameStat parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GameStat parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GameStat parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with no count and the shared empty list.
         */
        public static GameStat.Builder newBuilder() {
            return GameStat.Builder.create();
        }

        public GameStat.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder seeded from the prototype, sharing its read-only list until the first edit.
         */
        public static GameStat.Builder newBuilder(GameStat prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public GameStat.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Fills the default's count and list once the class is ready.
            defaultInstance.initFields();
        }

        /**
         * Mutable GameStat builder with a copy-on-write list.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GameStat, GameStat.Builder> implements GameStatOrBuilder {
            /**
             * Bit value 1 is the count has-bit; bit value 2 means stat_ is a private ArrayList
             * this builder owns.
             */
            private int bitField0_;
            private int totalCount_;
            private List<GameClassifiedStat> stat_;

            /**
             * Starts with the shared empty list, not owned, so the first edit copies.
             */
            private Builder() {
                this.stat_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static GameStat.Builder create() {
                return new GameStat.Builder();
            }

            /**
             * Mask -2 clears the count bit and -3 clears the ownership bit along with resetting
             * the list.
             */
            public GameStat.Builder clear() {
                super.clear();
                this.totalCount_ = 0;
                this.bitField0_ &= -2;
                this.stat_ = Collections.emptyList();
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * The snapshot freezes the list; the two builders share it until one of them edits.
             */
            public GameStat.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public GameStat getDefaultInstanceForType() {
                return GameStat.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when totalCount is missing or an entry is
             * incomplete.
             */
            public GameStat build() {
                GameStat result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Carries only the count has-bit into the message; the ownership bit stays in the
             * builder.
             */
            public GameStat buildPartial() {
                GameStat result = new GameStat(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.totalCount_ = this.totalCount_;
                // Freezes an owned list and gives up ownership, so the built message and this
                // builder share a list neither can change, and the next builder edit copies.
                if ((this.bitField0_ & 2) == 2) {
                    this.stat_ = Collections.unmodifiableList(this.stat_);
                    this.bitField0_ &= -3;
                }

                result.stat_ = this.stat_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * A present count replaces this builder's count; entries are combined below; the
             * default instance is skipped by identity.
             */
            public GameStat.Builder mergeFrom(GameStat other) {
                if (other == GameStat.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasTotalCount()) {
                        this.setTotalCount(other.getTotalCount());
                    }

                    // Example: one existing entry plus two incoming gives three, incoming ones
                    // last.
                    if (!other.stat_.isEmpty()) {
                        if (this.stat_.isEmpty()) {
                            // Takes the other's read-only list by reference and marks it not
                            // owned, so later edits copy first.
                            this.stat_ = other.stat_;
                            this.bitField0_ &= -3;
                        } else {
                            this.ensureStatIsMutable();
                            this.stat_.addAll(other.stat_);
                        }
                    }

                    return this;
                }
            }

            /**
             * Recomputed each call with the same rules as the message check.
             */
            public final boolean isInitialized() {
                if (!this.hasTotalCount()) {
                    return false;
                } else {
                    for(int i = 0; i < this.getStatCount(); ++i) {
                        if (!this.getStat(i).isInitialized()) {
                            return false;
                        }
                    }

                    return true;
                }
            }

            /**
             * Partial parse then merge; a parse error still merges what was read before
             * rethrowing.
             */
            public GameStat.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GameStat parsedMessage = null;

                try {
                    parsedMessage = GameStat.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GameStat)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasTotalCount() {
                return (this.bitField0_ & 1) == 1;
            }

            public int getTotalCount() {
                return this.totalCount_;
            }

            /**
             * Stores any int and sets bit value 1.
             */
            public GameStat.Builder setTotalCount(int value) {
                this.bitField0_ |= 1;
                this.totalCount_ = value;
                return this;
            }

            /**
             * Clears bit value 1 and restores 0.
             */
            public GameStat.Builder clearTotalCount() {
                this.bitField0_ &= -2;
                this.totalCount_ = 0;
                return this;
            }

            /**
             * Copies a shared list into a new ArrayList and takes ownership; already owned lists
             * are edited in place.
             */
            private void ensureStatIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.stat_ = new ArrayList<>(this.stat_);
                    this.bitField0_ |= 2;
                }

            }

            /**
             * Read-only view over the current list object; a later copy-on-write leaves the view
             * showing the old list.
             */
            public List<GameClassifiedStat> getStatList() {
                return Collections.unmodifiableList(this.stat_);
            }

            public int getStatCount() {
                return this.stat_.size();
            }

            /**
             * Throws IndexOutOfBoundsException for an index outside the list.
             */
            public GameClassifiedStat getStat(int index) {
                return this.stat_.get(index);
            }

            /**
             * Replaces an existing entry; index must be 0 to size minus 1; null is rejected.
             */
            public GameStat.Builder setStat(int index, GameClassifiedStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureStatIsMutable();
                    this.stat_.set(index, value);
                    return this;
                }
            }

            /**
             * Builds the entry before changing the list, so an incomplete entry builder throws
             * without side effects on the list contents.
             */
            public GameStat.Builder setStat(int index, GameClassifiedStat.Builder builderForValue) {
                this.ensureStatIsMutable();
                this.stat_.set(index, builderForValue.build());
                return this;
            }

            /**
             * Appends at the end; null is rejected.
             */
            public GameStat.Builder addStat(GameClassifiedStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureStatIsMutable();
                    this.stat_.add(value);
                    return this;
                }
            }

            /**
             * Inserts at index, from 0 to size inclusive.
             */
            public GameStat.Builder addStat(int index, GameClassifiedStat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureStatIsMutable();
                    this.stat_.add(index, value);
                    return this;
                }
            }

            /**
             * Builds then appends; throws on an incomplete entry builder.
             */
            public GameStat.Builder addStat(GameClassifiedStat.Builder builderForValue) {
                this.ensureStatIsMutable();
                this.stat_.add(builderForValue.build());
                return this;
            }

            /**
             * Builds then inserts at index.
             */
            public GameStat.Builder addStat(int index, GameClassifiedStat.Builder builderForValue) {
                this.ensureStatIsMutable();
                this.stat_.add(index, builderForValue.build());
                return this;
            }

            /**
             * Takes ownership, then appends each value in iteration order via the inherited addAll
             * helper.
             */
            public GameStat.Builder addAllStat(Iterable<? extends GameClassifiedStat> values) {
                this.ensureStatIsMutable();
                addAll(values, this.stat_);
                return this;
            }

            /**
             * Points at the shared empty list and drops ownership; messages built earlier keep
             * their entries.
             */
            public GameStat.Builder clearStat() {
                this.stat_ = Collections.emptyList();
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * Removes the entry at index, shifting later entries left.
             */
            public GameStat.Builder removeStat(int index) {
                this.ensureStatIsMutable();
                this.stat_.remove(index);
                return this;
            }
        }
    }

    /**
     * Read access shared by GameStat and its Builder.
     */
    public interface GameStatOrBuilder extends MessageLiteOrBuilder {
        boolean hasTotalCount();

        int getTotalCount();

        List<GameClassifiedStat> getStatList();

        GameClassifiedStat getStat(int index);

        int getStatCount();
    }

    /**
     * One list entry: a string at field 1 and an int32 count at field 2, both demanded by
     * isInitialized, plus an optional string at field 3.
     */
    public static final class GameClassifiedStat extends GeneratedMessageLite implements GameClassifiedStatOrBuilder {
        /**
         * Fields 1 and 3 are strings, tags 10 and 26; field 2 is a varint, tag 16.
         */
        public static final int CLASSIFYURI_FIELD_NUMBER = 1;
        public static final int COUNT_FIELD_NUMBER = 2;
        public static final int CLASSIFYNAME_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        /**
         * Parser used for list entries inside GameStat and GameStat3_1 and by the static parse
         * methods.
         */
        public static Parser<GameClassifiedStat> PARSER = new AbstractParser<GameClassifiedStat>() {
            public GameClassifiedStat parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new GameClassifiedStat(input, extensionRegistry);
            }
        };
        /**
         * Shared empty entry with both strings "" and count 0.
         */
        private static final GameClassifiedStat defaultInstance = new GameClassifiedStat(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Has-bits 1 classifyuri, 2 count, 4 classifyName.
         */
        private int bitField0_;
        /**
         * String or ByteString, switched by the getters as in StatRequest.
         */
        private Object classifyuri_;
        private int count_;
        /**
         * Same two-form storage as classifyuri_.
         */
        private Object classifyName_;

        /**
         * Used by buildPartial, which assigns all fields afterwards.
         */
        private GameClassifiedStat(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Only for the default instance; the string fields stay null until initFields.
         */
        private GameClassifiedStat(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static GameClassifiedStat getDefaultInstance() {
            return defaultInstance;
        }

        public GameClassifiedStat getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tags until end of input; each field overwrites on repeat.
         */
        private GameClassifiedStat(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Tag 10, field 1; raw bytes kept until a getter decodes them.
                                this.bitField0_ |= 1;
                                this.classifyuri_ = input.readBytes();
                                break;
                            case 16:
                                // Tag 16, field 2 varint.
                                this.bitField0_ |= 2;
                                this.count_ = input.readInt32();
                                break;
                            case 26:
                                // Tag 26, field 3; raw bytes kept as with field 1.
                                this.bitField0_ |= 4;
                                this.classifyName_ = input.readBytes();
                                break;
                            default:
                                // Unknown fields are skipped and dropped.
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Partial entry goes with the exception.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public Parser<GameClassifiedStat> getParserForType() {
            return PARSER;
        }

        public boolean hasClassifyuri() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Decodes bytes as UTF-8; caches the String only for valid input, keeping the original
         * bytes otherwise so reserialization is byte-exact.
         */
        public String getClassifyuri() {
            Object ref = this.classifyuri_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.classifyuri_ = s;
                }

                return s;
            }
        }

        /**
         * Encodes a stored String once and caches the ByteString for writeTo and
         * getSerializedSize.
         */
        public ByteString getClassifyuriBytes() {
            Object ref = this.classifyuri_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.classifyuri_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasCount() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * 0 when absent; hasCount tells absence from a real 0.
         */
        public int getCount() {
            return this.count_;
        }

        public boolean hasClassifyName() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * Same decode-and-cache-if-valid logic as getClassifyuri; returns "" when absent.
         */
        public String getClassifyName() {
            Object ref = this.classifyName_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.classifyName_ = s;
                }

                return s;
            }
        }

        /**
         * Encodes once and caches, as for classifyuri.
         */
        public ByteString getClassifyNameBytes() {
            Object ref = this.classifyName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.classifyName_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Both strings "" and count 0, so getters on an absent field never return null.
         */
        private void initFields() {
            this.classifyuri_ = "";
            this.count_ = 0;
            this.classifyName_ = "";
        }

        /**
         * Needs classifyuri and count; classifyName may be absent. Example: an entry with only
         * classifyuri and classifyName set fails, cached as 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasClassifyuri()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasCount()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes present fields in field order 1, 2, 3, using the byte forms of the strings.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getClassifyuriBytes());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeInt32(2, this.count_);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.getClassifyNameBytes());
            }

        }

        /**
         * Example: classifyuri "ab", count 3 and no classifyName give 1 + 1 + 2 = 4 plus 1 + 1 =
         * 2, for 6.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getClassifyuriBytes());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeInt32Size(2, this.count_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.getClassifyNameBytes());
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the GeneratedMessageLite replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All overloads delegate to PARSER and throw on malformed input or a missing classifyuri
         * or count.
         */
        public static GameClassifiedStat parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GameClassifiedStat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameClassifiedStat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GameClassifiedStat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameClassifiedStat parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GameClassifiedStat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read; null at end of stream.
         */
        public static GameClassifiedStat parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static GameClassifiedStat parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GameClassifiedStat parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GameClassifiedStat parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with empty strings and no has-bits.
         */
        public static GameClassifiedStat.Builder newBuilder() {
            return GameClassifiedStat.Builder.create();
        }

        public GameClassifiedStat.Builder newBuilderForType() {
            return newBuilder();
        }

        public static GameClassifiedStat.Builder newBuilder(GameClassifiedStat prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public GameClassifiedStat.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Fills the default's fields once the class is ready.
            defaultInstance.initFields();
        }

        /**
         * Mutable entry builder; strings can be set as String or as raw bytes.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GameClassifiedStat, GameClassifiedStat.Builder> implements GameClassifiedStatOrBuilder {
            private int bitField0_;
            private Object classifyuri_;
            private int count_;
            private Object classifyName_;

            /**
             * Presets both strings to "" so getters work before any setter.
             */
            private Builder() {
                this.classifyuri_ = "";
                this.classifyName_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static GameClassifiedStat.Builder create() {
                return new GameClassifiedStat.Builder();
            }

            /**
             * Masks -2, -3 and -5 clear the has-bits for classifyuri, count and classifyName in
             * turn.
             */
            public GameClassifiedStat.Builder clear() {
                super.clear();
                this.classifyuri_ = "";
                this.bitField0_ &= -2;
                this.count_ = 0;
                this.bitField0_ &= -3;
                this.classifyName_ = "";
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Copies through a buildPartial snapshot; string references are shared and immutable.
             */
            public GameClassifiedStat.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public GameClassifiedStat getDefaultInstanceForType() {
                return GameClassifiedStat.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when classifyuri or count is unset.
             */
            public GameClassifiedStat build() {
                GameClassifiedStat result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies all three values and their has-bits without checking isInitialized.
             */
            public GameClassifiedStat buildPartial() {
                GameClassifiedStat result = new GameClassifiedStat(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.classifyuri_ = this.classifyuri_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.count_ = this.count_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.classifyName_ = this.classifyName_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present fields replace this builder's; strings are copied by reference in whichever
             * form they are stored, without decoding.
             */
            public GameClassifiedStat.Builder mergeFrom(GameClassifiedStat other) {
                if (other == GameClassifiedStat.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasClassifyuri()) {
                        this.bitField0_ |= 1;
                        this.classifyuri_ = other.classifyuri_;
                    }

                    if (other.hasCount()) {
                        this.setCount(other.getCount());
                    }

                    if (other.hasClassifyName()) {
                        this.bitField0_ |= 4;
                        this.classifyName_ = other.classifyName_;
                    }

                    return this;
                }
            }

            /**
             * True when classifyuri and count are both set; recomputed each call.
             */
            public final boolean isInitialized() {
                if (!this.hasClassifyuri()) {
                    return false;
                } else {
                    return this.hasCount();
                }
            }

            /**
             * Partial parse then merge; partial data is merged before a parse error is rethrown.
             */
            public GameClassifiedStat.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GameClassifiedStat parsedMessage = null;

                try {
                    parsedMessage = GameClassifiedStat.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GameClassifiedStat)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasClassifyuri() {
                return (this.bitField0_ & 1) == 1;
            }

            /**
             * Decodes and caches the String even for invalid UTF-8, replacing the stored bytes
             * with the decoded text.
             */
            public String getClassifyuri() {
                Object ref = this.classifyuri_;
                if (!(ref instanceof String)) {
                    ref = ((ByteString)ref).toStringUtf8();
                    this.classifyuri_ = ref;
                    return (String)ref;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Encodes a stored String once and keeps the bytes.
             */
            public ByteString getClassifyuriBytes() {
                Object ref = this.classifyuri_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.classifyuri_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Rejects null; stores the String and sets bit value 1.
             */
            public GameClassifiedStat.Builder setClassifyuri(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.classifyuri_ = value;
                    return this;
                }
            }

            /**
             * Clears bit value 1 and takes the default's value, "".
             */
            public GameClassifiedStat.Builder clearClassifyuri() {
                this.bitField0_ &= -2;
                this.classifyuri_ = GameClassifiedStat.getDefaultInstance().getClassifyuri();
                return this;
            }

            /**
             * Stores raw bytes without UTF-8 validation; rejects null.
             */
            public GameClassifiedStat.Builder setClassifyuriBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.classifyuri_ = value;
                    return this;
                }
            }

            public boolean hasCount() {
                return (this.bitField0_ & 2) == 2;
            }

            public int getCount() {
                return this.count_;
            }

            /**
             * Stores any int and sets bit value 2.
             */
            public GameClassifiedStat.Builder setCount(int value) {
                this.bitField0_ |= 2;
                this.count_ = value;
                return this;
            }

            /**
             * Clears bit value 2 and restores 0.
             */
            public GameClassifiedStat.Builder clearCount() {
                this.bitField0_ &= -3;
                this.count_ = 0;
                return this;
            }

            public boolean hasClassifyName() {
                return (this.bitField0_ & 4) == 4;
            }

            /**
             * Same decode-and-cache behaviour as the builder's getClassifyuri.
             */
            public String getClassifyName() {
                Object ref = this.classifyName_;
                if (!(ref instanceof String)) {
                    ref = ((ByteString)ref).toStringUtf8();
                    this.classifyName_ = ref;
                    return (String)ref;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Encodes once and keeps the bytes.
             */
            public ByteString getClassifyNameBytes() {
                Object ref = this.classifyName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.classifyName_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Rejects null; stores the String and sets bit value 4.
             */
            public GameClassifiedStat.Builder setClassifyName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.classifyName_ = value;
                    return this;
                }
            }

            /**
             * Clears bit value 4 and takes the default's value, "".
             */
            public GameClassifiedStat.Builder clearClassifyName() {
                this.bitField0_ &= -5;
                this.classifyName_ = GameClassifiedStat.getDefaultInstance().getClassifyName();
                return this;
            }

            /**
             * Stores raw bytes unchecked; rejects null.
             */
            public GameClassifiedStat.Builder setClassifyNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.classifyName_ = value;
                    return this;
                }
            }
        }
    }

    /**
     * Read access shared by GameClassifiedStat and its Builder, in String and byte forms.
     */
    public interface GameClassifiedStatOrBuilder extends MessageLiteOrBuilder {
        boolean hasClassifyuri();

        String getClassifyuri();

        ByteString getClassifyuriBytes();

        boolean hasCount();

        int getCount();

        boolean hasClassifyName();

        String getClassifyName();

        ByteString getClassifyNameBytes();
    }
}
