/*
 * Defines the download service's eight remote operations and carries them across a Binder. A
 * caller gets an IBfDlService from asInterface, which returns the local object when the binder
 * lives in the same process and otherwise wraps it in Proxy. Proxy writes the interface token and
 * the arguments into a Parcel and transacts with a numbered code. Stub.onTransact on the service
 * side checks the token, reads the arguments back in the same order and calls the matching method.
 * Codes and argument order must agree on both ends, so adding or reordering a method means
 * changing Proxy, onTransact and the constants together.
 */
package com.zenralia.dl.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.listener.IDownloadServiceCallback;

import java.util.List;

/**
 * Binder interface of the download service, in the standard AIDL form of
 * IDownloadServiceCallback.
 */
public interface IBfDlService extends IInterface {

	public void start(DownloadItem item) throws RemoteException;

	public void pause(DownloadItem item) throws RemoteException;

	public void delete(DownloadItem item) throws RemoteException;

	public void registerDownloadCallback(IDownloadServiceCallback callback, int type) throws RemoteException;

	public void unregisterDownloadCallback(IDownloadServiceCallback callback, int type) throws RemoteException;

	public void deleteList(List<DownloadItem> items) throws RemoteException;

	public void pauseList(List<DownloadItem> items) throws RemoteException;

	public void startList(List<DownloadItem> items) throws RemoteException;

	public static abstract class Stub extends Binder implements IBfDlService {
		/**
		 * Interface token that Proxy writes first and onTransact checks with enforceInterface. It
		 * is also the key under which attachInterface registers the local object, so both ends of
		 * a connection must use the same string.
		 */
		private static final java.lang.String DESCRIPTOR = "com.zenralia.dl.manager.IBfDlService";

		/**
		 * One code per method, each an offset from FIRST_CALL_TRANSACTION. Proxy and Stub share
		 * these constants, so a peer built with a different numbering would reach the wrong
		 * method.
		 */
		static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_delete = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_registerDownloadCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_unregisterDownloadCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_deleteList = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_pauseList = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_startList = IBinder.FIRST_CALL_TRANSACTION + 7;

		/**
		 * Registering this object under DESCRIPTOR lets asInterface, in the same process, find it
		 * through queryLocalInterface and skip parceling altogether.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IBfDlService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A non-null local interface means the binder lives in this process, so calls go
			// straight to the object. For a remote binder queryLocalInterface gives null, and a
			// Proxy is built instead.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IBfDlService))) {
				return ((IBfDlService) iin);
			}
			return new IBfDlService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// INTERFACE_TRANSACTION is the framework's request for the descriptor. It is answered
			// before any token check.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_start: {
				data.enforceInterface(DESCRIPTOR);
				// The leading int is the null flag written by Proxy. A 0 means the item was null
				// and nothing follows; any other value means a parcelled DownloadItem follows.
				this.start(data.readInt() != 0 ? DownloadItem.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_pause: {
				data.enforceInterface(DESCRIPTOR);
				this.pause(data.readInt() != 0 ? DownloadItem.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_delete: {
				data.enforceInterface(DESCRIPTOR);
				this.delete(data.readInt() != 0 ? DownloadItem.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_registerDownloadCallback: {
				data.enforceInterface(DESCRIPTOR);
				// The callback arrives as a binder and is turned back into an interface object.
				// The type int is read after it because Proxy writes it after the binder.
				IDownloadServiceCallback _arg0 = IDownloadServiceCallback.Stub.asInterface(data.readStrongBinder());
				this.registerDownloadCallback(_arg0, data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterDownloadCallback: {
				data.enforceInterface(DESCRIPTOR);
				IDownloadServiceCallback _arg0 = IDownloadServiceCallback.Stub.asInterface(data.readStrongBinder());
				this.unregisterDownloadCallback(_arg0, data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_deleteList: {
				data.enforceInterface(DESCRIPTOR);
				// createTypedArrayList reads what writeTypedList wrote, count first, so the items
				// keep the order in which the caller sent them.
				this.deleteList(data.createTypedArrayList(DownloadItem.CREATOR));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_pauseList: {
				data.enforceInterface(DESCRIPTOR);
				this.pauseList(data.createTypedArrayList(DownloadItem.CREATOR));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startList: {
				data.enforceInterface(DESCRIPTOR);
				this.startList(data.createTypedArrayList(DownloadItem.CREATOR));
				reply.writeNoException();
				return true;
			}
			}
			// Codes not listed above fall through to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBfDlService {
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

			/**
			 * Sends one call synchronously with flags 0 and rethrows, on this side, any exception
			 * the stub reported through the reply. Both parcels are recycled in finally, so the
			 * data parcel must not be used after call returns.
			 */
			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private Parcel obtain() {
				Parcel data = Parcel.obtain();
				// Every request begins with the token that onTransact enforces before it reads any
				// argument.
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			@Override
			public void start(DownloadItem item) throws RemoteException {
				Parcel _data = obtain();
				// Writes the null flag that onTransact reads before deciding whether to build a
				// DownloadItem. pause and delete use the same layout.
				if (item != null) {
					_data.writeInt(1);
					item.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				call(Stub.TRANSACTION_start, _data);
			}

			@Override
			public void pause(DownloadItem item) throws RemoteException {
				Parcel _data = obtain();
				if (item != null) {
					_data.writeInt(1);
					item.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				call(Stub.TRANSACTION_pause, _data);
			}

			@Override
			public void delete(DownloadItem item) throws RemoteException {
				Parcel _data = obtain();
				if (item != null) {
					_data.writeInt(1);
					item.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				call(Stub.TRANSACTION_delete, _data);
			}

			@Override
			public void registerDownloadCallback(IDownloadServiceCallback callback, int type) throws RemoteException {
				Parcel _data = obtain();
				// A null callback is sent as a null binder, so the stub's asInterface hands the
				// service a null callback.
				_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
				_data.writeInt(type);
				call(Stub.TRANSACTION_registerDownloadCallback, _data);
			}

			@Override
			public void unregisterDownloadCallback(IDownloadServiceCallback callback, int type) throws RemoteException {
				Parcel _data = obtain();
				_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
				_data.writeInt(type);
				call(Stub.TRANSACTION_unregisterDownloadCallback, _data);
			}

			@Override
			public void deleteList(List<DownloadItem> items) throws RemoteException {
				Parcel _data = obtain();
				// writeTypedList stores the count and then each item. A null list travels as a
				// count of -1, and the stub then receives null.
				_data.writeTypedList(items);
				call(Stub.TRANSACTION_deleteList, _data);
			}

			@Override
			public void pauseList(List<DownloadItem> items) throws RemoteException {
				Parcel _data = obtain();
				_data.writeTypedList(items);
				call(Stub.TRANSACTION_pauseList, _data);
			}

			@Override
			public void startList(List<DownloadItem> items) throws RemoteException {
				Parcel _data = obtain();
				_data.writeTypedList(items);
				call(Stub.TRANSACTION_startList, _data);
			}
		}
	}
}
