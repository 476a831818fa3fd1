/*
 * Defines protobuf message types for a remote-control exchange, built on the shared ProtoMsg base
 * class. A compact schema string is turned into a file descriptor during class initialisation. The
 * callback stores each message type's descriptor and accessor table in static fields, and the
 * nested classes return those from type(). Getters read fields by their schema names. The request
 * and response types embed an ICE_Candidate holding a host, a port and a session id. Request,
 * cancel and response messages are parsed from bytes, and none of these types has a builder.
 */
package com.meizu.nebula.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.*;

import java.util.List;

/**
 * Static holder for the descriptors, the four message classes and their view interfaces.
 */
public final class RemoteCtlMessage {
	private RemoteCtlMessage(){}
	/**
	 * Left empty because the schema declares no extension fields.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry){
	}
	/**
	 * Set once in the static block's assigner and then read by each nested class's type().
	 */
	static Descriptors.Descriptor internal_static_Nebula_ICE_Candidate_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_ICE_Candidate_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_Nebula_RemoteCtlRequest_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_RemoteCtlRequest_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_Nebula_RemoteCtlCancel_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_RemoteCtlCancel_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_Nebula_RemoteCtlResponse_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_Nebula_RemoteCtlResponse_fieldAccessorTable;
	static Descriptors.FileDescriptor descriptor;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	static {
		// Lists four top-level types in order ICE_Candidate, RemoteCtlRequest, RemoteCtlCancel,
		// RemoteCtlResponse; the getMessageTypes() indices 0 to 3 below follow this order. The
		// request and response reuse ICE_Candidate as a field type.
		String[] x = {ProtoMsg.file("RemoteCtlMessage",
                "ICE_Candidate{Host:string,Port:int32,SessionId:string} RemoteCtlRequest{FromCpno:string,ToCpno:string,TransportCandidate:ICE_Candidate,Body:string} RemoteCtlCancel{SessionId:string,FromCpno:string,ToCpno:string,Ext:string} RemoteCtlResponse{Status:int32,ErrInfo:string,FromCpno:string,ToCpno:string,Body:string,TransportCandidate:ICE_Candidate}")};
		// Built with no dependency files because every referenced type lives in this same schema
		// string.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(x, new Descriptors.FileDescriptor[] { }, new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
				// Stored before anything else, since the lookups below go through getDescriptor().
				RemoteCtlMessage.descriptor = descriptor;
				RemoteCtlMessage.internal_static_Nebula_ICE_Candidate_descriptor = RemoteCtlMessage.getDescriptor().getMessageTypes().get(0);
				// Field names must match the schema spelling exactly, because the getters look
				// fields up by these strings.
				RemoteCtlMessage.internal_static_Nebula_ICE_Candidate_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(RemoteCtlMessage.internal_static_Nebula_ICE_Candidate_descriptor , new String[] { "Host", "Port", "SessionId", });
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlRequest_descriptor = RemoteCtlMessage.getDescriptor().getMessageTypes().get(1);
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(RemoteCtlMessage.internal_static_Nebula_RemoteCtlRequest_descriptor , new String[] { "FromCpno", "ToCpno", "TransportCandidate", "Body", });
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlCancel_descriptor = RemoteCtlMessage.getDescriptor().getMessageTypes().get(2);
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlCancel_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(RemoteCtlMessage.internal_static_Nebula_RemoteCtlCancel_descriptor , new String[] { "SessionId", "FromCpno", "ToCpno", "Ext", });
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlResponse_descriptor = RemoteCtlMessage.getDescriptor().getMessageTypes().get(3);
				// Response fields in schema order; TransportCandidate comes last here, while in
				// the request it sits before Body.
				RemoteCtlMessage.internal_static_Nebula_RemoteCtlResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(RemoteCtlMessage.internal_static_Nebula_RemoteCtlResponse_descriptor , new String[] { "Status", "ErrInfo","FromCpno","ToCpno","Body","TransportCandidate"});
				// Null signals that no extension registry is needed.
				return null;
			}
		});

	}

    /**
     * Embedded endpoint candidate; it has no parseFrom and is reached through
     * getTransportCandidate() on a request or response.
     */
    public static final class ICE_Candidate extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_ICE_Candidate_descriptor; }
        public boolean hasHost() { return has("Host"); }
        public String getHost() { return s("Host"); }
        public boolean hasPort() { return has("Port"); }
        public int getPort() { return i("Port"); }
        public boolean hasSessionId() { return has("SessionId"); }
        public String getSessionId() { return s("SessionId"); }
    }
    /**
     * Control request from one party to another, carrying an optional transport candidate and a
     * string body.
     */
    public static final class RemoteCtlRequest extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_RemoteCtlRequest_descriptor; }
        public static RemoteCtlRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new RemoteCtlRequest(), data); }
        public static RemoteCtlRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new RemoteCtlRequest(), data); }
        public boolean hasFromCpno() { return has("FromCpno"); }
        public String getFromCpno() { return s("FromCpno"); }
        public boolean hasToCpno() { return has("ToCpno"); }
        public String getToCpno() { return s("ToCpno"); }
        public boolean hasTransportCandidate() { return has("TransportCandidate"); }
        /**
         * Wraps the stored value in a new ICE_Candidate on each call; use hasTransportCandidate()
         * to tell an absent field from a set one.
         */
        public ICE_Candidate getTransportCandidate() { return wrap(new ICE_Candidate(), get("TransportCandidate")); }
        public boolean hasBody() { return has("Body"); }
        public String getBody() { return s("Body"); }
    }
    /**
     * Cancels a session identified by SessionId, with sender, receiver and an extra string field.
     */
    public static final class RemoteCtlCancel extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_RemoteCtlCancel_descriptor; }
        public static RemoteCtlCancel parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new RemoteCtlCancel(), data); }
        public static RemoteCtlCancel parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new RemoteCtlCancel(), data); }
        public boolean hasSessionId() { return has("SessionId"); }
        public String getSessionId() { return s("SessionId"); }
        public boolean hasFromCpno() { return has("FromCpno"); }
        public String getFromCpno() { return s("FromCpno"); }
        public boolean hasToCpno() { return has("ToCpno"); }
        public String getToCpno() { return s("ToCpno"); }
        public boolean hasExt() { return has("Ext"); }
        public String getExt() { return s("Ext"); }
    }
    /**
     * Reply to a request, carrying an integer status, error text, the two party ids, a body and an
     * optional transport candidate.
     */
    public static final class RemoteCtlResponse extends ProtoMsg {
        protected Descriptors.Descriptor type() { return internal_static_Nebula_RemoteCtlResponse_descriptor; }
        public static RemoteCtlResponse parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(new RemoteCtlResponse(), data); }
        public static RemoteCtlResponse parseFrom(ByteString data) throws InvalidProtocolBufferException { return parse(new RemoteCtlResponse(), data); }
        public boolean hasStatus() { return has("Status"); }
        /**
         * The status is returned as a plain int; this code gives no meaning to particular values.
         */
        public int getStatus() { return i("Status"); }
        public boolean hasErrInfo() { return has("ErrInfo"); }
        public String getErrInfo() { return s("ErrInfo"); }
        public boolean hasFromCpno() { return has("FromCpno"); }
        public String getFromCpno() { return s("FromCpno"); }
        public boolean hasToCpno() { return has("ToCpno"); }
        public String getToCpno() { return s("ToCpno"); }
        public boolean hasBody() { return has("Body"); }
        public String getBody() { return s("Body"); }
        public boolean hasTransportCandidate() { return has("TransportCandidate"); }
        public ICE_Candidate getTransportCandidate() { return wrap(new ICE_Candidate(), get("TransportCandidate")); }
    }

    /**
     * Resolves to the library's MessageOrBuilder through the wildcard import, because this class
     * declares no nested type by that name.
     */
    public interface ICE_CandidateOrBuilder extends MessageOrBuilder {

      boolean hasHost();

      String getHost();

      ByteString
          getHostBytes();


      boolean hasPort();

      int getPort();


      boolean hasSessionId();

      String getSessionId();

      ByteString
          getSessionIdBytes();
    }

    /**
     * Read-only view contract for RemoteCtlCancel, pairing each string getter with a presence
     * check and a raw-bytes form.
     */
    public interface RemoteCtlCancelOrBuilder extends MessageOrBuilder {

      boolean hasSessionId();

      String getSessionId();

      ByteString
          getSessionIdBytes();


      boolean hasFromCpno();

      String getFromCpno();

      ByteString
          getFromCpnoBytes();


      boolean hasToCpno();

      String getToCpno();

      ByteString
          getToCpnoBytes();


      boolean hasExt();

      String getExt();

      ByteString
          getExtBytes();
    }

    /**
     * Read-only view contract for RemoteCtlRequest; the candidate can be read as a full message or
     * through its own view interface.
     */
    public interface RemoteCtlRequestOrBuilder extends MessageOrBuilder {

      boolean hasFromCpno();

      String getFromCpno();

      ByteString
          getFromCpnoBytes();


      boolean hasToCpno();

      String getToCpno();

      ByteString
          getToCpnoBytes();


      boolean hasTransportCandidate();

      ICE_Candidate getTransportCandidate();

      ICE_CandidateOrBuilder getTransportCandidateOrBuilder();


      boolean hasBody();

      String getBody();

      ByteString
          getBodyBytes();
    }

    /**
     * Read-only view contract for RemoteCtlResponse, covering the same fields as the class above
     * in schema order.
     */
    public interface RemoteCtlResponseOrBuilder extends MessageOrBuilder {

      boolean hasStatus();

      int getStatus();


      boolean hasErrInfo();

      String getErrInfo();

      ByteString
          getErrInfoBytes();

      boolean hasFromCpno();

      String getFromCpno();

      ByteString
          getFromCpnoBytes();

      boolean hasToCpno();

      String getToCpno();

      ByteString
          getToCpnoBytes();

      boolean hasBody();

      String getBody();

      ByteString
          getBodyBytes();

      boolean hasTransportCandidate();

      ICE_Candidate getTransportCandidate();

      ICE_CandidateOrBuilder getTransportCandidateOrBuilder();
    }
}
