/*
 * Defines the calls that client apps make on ZenraliaSDKService, in the standard AIDL binder form.
 * A client wraps the service's binder with asInterface to get a Proxy. Its methods write an
 * interface token and the arguments into a Parcel and transact synchronously. The service's Stub
 * subclass decodes them in onTransact, runs its method and writes back an exception marker
 * followed by the result. clientResume also carries an IServiceResponse binder, so the service can
 * call the client back. Booleans travel as the ints 1 and 0, and strings and floats in their
 * Parcel forms.
 */
package com.cyveto.zenralia.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface that SDK client apps call on ZenraliaSDKService, in the standard AIDL form.
 */
public interface ZenraliaSDKAIDLService extends IInterface {

	/**
	 * The callback crosses as a binder, and the service reaches the client through it as an
	 * IServiceResponse.
	 */
	public void clientResume(String dataResume, IServiceResponse callback) throws RemoteException;

	public void clientPause(String dataPause) throws RemoteException;

	public int getVID() throws RemoteException;

	public int getPID() throws RemoteException;

	public int getMCUVersion() throws RemoteException;

	public int getBLEVersion() throws RemoteException;

	public String getSN() throws RemoteException;

	public boolean startUpgrade(String filename) throws RemoteException;

	public float getUpgradeProgress() throws RemoteException;

	public boolean isUpgrading() throws RemoteException;

	public boolean getHMDJoystickState() throws RemoteException;

	public boolean getHMDLowPowerState() throws RemoteException;

	/**
	 * Subclassed by the service with its implementations; attaching itself under DESCRIPTOR lets
	 * asInterface in the same process return the object itself, with no parcels.
	 */
	public static abstract class Stub extends Binder implements ZenraliaSDKAIDLService {
		/**
		 * Written as the token of every call and checked by enforceInterface, which throws a
		 * SecurityException on a mismatch.
		 */
		private static final java.lang.String DESCRIPTOR = "com.cyveto.zenralia.service.ZenraliaSDKAIDLService";

		/**
		 * Twelve codes, FIRST_CALL_TRANSACTION plus 0 to 11 in declaration order; getSN, for
		 * example, is plus 6. Both ends must share this table, or a call runs the wrong method.
		 */
		static final int TRANSACTION_clientResume = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_clientPause = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getVID = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getPID = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getMCUVersion = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getBLEVersion = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_getSN = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_startUpgrade = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_getUpgradeProgress = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_isUpgrading = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_getHMDJoystickState = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_getHMDLowPowerState = IBinder.FIRST_CALL_TRANSACTION + 11;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the local object when the service runs in this process,
		 * and otherwise a new Proxy that marshals calls across processes.
		 */
		public static ZenraliaSDKAIDLService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ZenraliaSDKAIDLService))) {
				return ((ZenraliaSDKAIDLService) iin);
			}
			return new ZenraliaSDKAIDLService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case checks the token, reads the arguments in the Proxy's writing order, runs the
		 * method, then writes the no-exception marker and any result. An unknown code goes to
		 * Binder's default handling.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Reads the string, then the binder; asInterface turns the binder into an
			// IServiceResponse, or into null when a null binder was sent.
			case TRANSACTION_clientResume: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				IServiceResponse _arg1 = IServiceResponse.Stub.asInterface(data.readStrongBinder());
				this.clientResume(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_clientPause: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.clientPause(_arg0);
				reply.writeNoException();
				return true;
			}
			// Calls without arguments write the no-exception marker before the int result,
			// matching the Proxy, which reads the marker first.
			case TRANSACTION_getVID: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getVID();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPID: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getPID();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getMCUVersion: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getMCUVersion();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getBLEVersion: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getBLEVersion();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getSN: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSN();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_startUpgrade: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.startUpgrade(_arg0);
				reply.writeNoException();
				// A boolean is written as int 1 or 0, and the Proxy reads any nonzero int as true.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getUpgradeProgress: {
				data.enforceInterface(DESCRIPTOR);
				float _result = this.getUpgradeProgress();
				reply.writeNoException();
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_isUpgrading: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isUpgrading();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getHMDJoystickState: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getHMDJoystickState();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getHMDLowPowerState: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getHMDLowPowerState();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Wraps the service's binder, and every method blocks the calling thread until the service
		 * replies.
		 */
		private static class Proxy implements ZenraliaSDKAIDLService {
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
			public void clientResume(String dataResume, IServiceResponse callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(dataResume);
					// A null callback is written as a null binder, which the Stub turns back into
					// null.
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					// Flags 0 make the call wait until the service's method has returned.
					mRemote.transact(Stub.TRANSACTION_clientResume, _data, _reply, 0);
					// Rethrows an exception the service reported, instead of returning normally.
					_reply.readException();
				} finally {
					// Both parcels go back to the pool here, even if transact or readException
					// throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void clientPause(String dataPause) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(dataPause);
					mRemote.transact(Stub.TRANSACTION_clientPause, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getVID() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getVID, _data, _reply, 0);
					_reply.readException();
					// The result is read only after readException, in the order the Stub wrote
					// them.
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getPID() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPID, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getMCUVersion() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMCUVersion, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getBLEVersion() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getBLEVersion, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String getSN() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSN, _data, _reply, 0);
					_reply.readException();
					// A null string written by the service arrives here as null.
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean startUpgrade(String filename) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(filename);
					mRemote.transact(Stub.TRANSACTION_startUpgrade, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public float getUpgradeProgress() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getUpgradeProgress, _data, _reply, 0);
					_reply.readException();
					// Read with readFloat to pair with the Stub's writeFloat; reading an int here
					// would misread the bits.
					return _reply.readFloat();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isUpgrading() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isUpgrading, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean getHMDJoystickState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getHMDJoystickState, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean getHMDLowPowerState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getHMDLowPowerState, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
