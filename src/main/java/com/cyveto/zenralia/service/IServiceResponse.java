/*
 * Defines the callback into an SDK client in the standard AIDL binder form. The calling side holds
 * a Proxy that writes each call into a Parcel and transacts it. The client's Stub subclass reads
 * the call back in onTransact and runs its own method. Both sides must agree on the interface
 * token and on the numbering of the five transaction codes. Every call waits for the reply parcel
 * and rethrows any exception the other side wrote into it.
 */
package com.cyveto.zenralia.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of an SDK client of ZenraliaSDKService: the headset's sensor state and events, as JSON.
 */
public interface IServiceResponse extends IInterface {

	public void event(String json) throws RemoteException;

	public void sensorSuccess(String json) throws RemoteException;

	public void sensorFailed(String json) throws RemoteException;

	public void sensorStopped() throws RemoteException;

	public void sensorStarted(String json) throws RemoteException;

	/**
	 * Subclassed by the client with its implementations; attaching itself under DESCRIPTOR lets
	 * asInterface in the same process return the object itself, with no parcels.
	 */
	public static abstract class Stub extends Binder implements IServiceResponse {
		/**
		 * Written as the token of every call and checked by enforceInterface, which throws a
		 * SecurityException on a mismatch.
		 */
		private static final java.lang.String DESCRIPTOR = "com.cyveto.zenralia.service.IServiceResponse";

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION in declaration order, and both sides must use
		 * the same table; otherwise a call runs the wrong method or falls through to the default
		 * handling.
		 */
		static final int TRANSACTION_event = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_sensorSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_sensorFailed = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_sensorStopped = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_sensorStarted = IBinder.FIRST_CALL_TRANSACTION + 4;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the local object when the binder lives in this process,
		 * and otherwise a new Proxy that marshals calls across processes.
		 */
		public static IServiceResponse asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IServiceResponse))) {
				return ((IServiceResponse) iin);
			}
			return new IServiceResponse.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Unpacks each call in the order the Proxy wrote it: token check, then the string
		 * argument, then the call, then an empty success marker in the reply. An unknown code goes
		 * to Binder's default handling.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_event: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.event(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sensorSuccess: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.sensorSuccess(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sensorFailed: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.sensorFailed(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sensorStopped: {
				data.enforceInterface(DESCRIPTOR);
				this.sensorStopped();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sensorStarted: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.sensorStarted(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Wraps a remote binder. Each method takes two pooled parcels, writes the token and
		 * argument, and transacts with flags 0, so the caller blocks until the reply. Both parcels
		 * are recycled in finally, even when the transaction throws.
		 */
		private static class Proxy implements IServiceResponse {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void event(String json) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json);
					mRemote.transact(Stub.TRANSACTION_event, _data, _reply, 0);
					// Rethrows an exception the Stub side reported, instead of returning normally.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sensorSuccess(String json) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json);
					mRemote.transact(Stub.TRANSACTION_sensorSuccess, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sensorFailed(String json) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json);
					mRemote.transact(Stub.TRANSACTION_sensorFailed, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sensorStopped() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_sensorStopped, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sensorStarted(String json) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json);
					mRemote.transact(Stub.TRANSACTION_sensorStarted, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
