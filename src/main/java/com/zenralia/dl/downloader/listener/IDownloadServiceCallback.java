/*
 * Binder interface for pushing a list of download items plus a type code across processes. Stub is
 * the receiving side: onTransact checks the interface token, rebuilds the list with
 * DownloadItem.CREATOR, reads the int and calls publishDownloadStatus. Proxy is the sending side,
 * writing token, list and int into a Parcel in that same order and transacting one-way.
 * asInterface returns the local object when caller and stub share a process, and otherwise wraps
 * the binder in a Proxy.
 */
package com.zenralia.dl.downloader.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenralia.dl.domain.DownloadItem;

import java.util.List;

public interface IDownloadServiceCallback extends IInterface {
	/**
	 * 对外发布回调函数
	 * 
	 * @param itemList
	 *            下载项列表
	 * @param downItemType
	 *            下载类型
	 * @throws android.os.RemoteException
	 */
	public void publishDownloadStatus(List<DownloadItem> itemList,
                                      int downItemType) throws RemoteException;

	public static abstract class Stub extends Binder implements
			IDownloadServiceCallback {
		private static final java.lang.String DESCRIPTOR = "com.zenralia.dl.downloader.listener.IDownloadServiceCallback";

		/**
		 * Transaction code shared by Proxy and onTransact; both must agree, or calls fall through
		 * to super.onTransact.
		 */
		static final int TRANSACTION_publishDownloadStatus = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IDownloadServiceCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IDownloadServiceCallback))) {
				return ((IDownloadServiceCallback) iin);
			}
			return new IDownloadServiceCallback.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_publishDownloadStatus: {
				// Reads must mirror Proxy's write order: token, typed list, then int.
				data.enforceInterface(DESCRIPTOR);
				List<DownloadItem> _arg0;
				_arg0 = data.createTypedArrayList(DownloadItem.CREATOR);
				int _arg1;
				_arg1 = data.readInt();
				this.publishDownloadStatus(_arg0, _arg1);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IDownloadServiceCallback {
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
			public void publishDownloadStatus(List<DownloadItem> list,
				int downItemType) throws RemoteException 
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeTypedList(list);
					_data.writeInt(downItemType);
					// FLAG_ONEWAY makes transact return without waiting, so no reply Parcel is
					// passed and remote exceptions are not reported back.
					mRemote.transact(Stub.TRANSACTION_publishDownloadStatus,
							_data, null, FLAG_ONEWAY);
				} finally {
					// Recycling in finally returns the Parcel to the pool even when transact
					// throws.
					_data.recycle();
				}
			}
		}
	}
}
