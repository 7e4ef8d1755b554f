/*
 * Decodes compressed video with an Android MediaCodec under the control of native code, which
 * receives the CodecEngineCb listener through CodecEngineRegListener and then drives creation,
 * reconfiguration, flushing and teardown. Each CodecAvaiableProb callback runs one step of two
 * small state machines: the input side pulls a compressed sample from native code into a dequeued
 * input buffer, and the output side dequeues decoded frames and either renders them to the surface
 * or hands the buffer to native code. The codec, surface, state fields and buffer arrays are
 * shared, and every callback that touches the codec takes the object lock. A codec is only created
 * once a surface has been set, and setting a null surface tears it down. MediaCodecThread is a
 * separate decode loop that reads samples from a MediaExtractor instead of from native code.
 */
package com.lorririx.smart.core;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.lorririx.smart.common.utils.LogHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi") 
public class CodecEngine {

	private static final String TAG = "CodecEngine";
	/**
	 * Sample source read only by MediaCodecThread's loop; the native-driven path never touches it.
	 */
	private MediaExtractor extractor;

	private MediaCodec m_codec = null;
	private Surface m_surface = null;
	/**
	 * Both arrays are fetched right after start() and are indexed by the indices that
	 * dequeueInputBuffer and dequeueOutputBuffer return; the output array is fetched again
	 * whenever the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
	 */
	private ByteBuffer[] m_InputBuffers = null;
	private ByteBuffer[] m_OutputBuffers = null;
	/**
	 * Created in stxCodecEngineCreate and overwritten by every dequeueOutputBuffer in
	 * OutputInitProc, so its fields only describe the most recently dequeued buffer.
	 */
	private MediaCodec.BufferInfo m_info = null ;
	
	/**
	 * Filled by native code through SetMdatSize and SetMdatPts, then read in Input_Deliver_Proc as
	 * the byte length and timestamp of the sample just copied by GetSampleData.
	 */
	private int m_mdatSize = 0;
	private long m_mdatPts = 0;
	/**
	 * Only the value 3 has an effect: IsSoftSurface then configures the codec without a surface
	 * and hands decoded frames to native code as ByteBuffers.
	 */
	private int m_hwType = 0;
	
	/**
	 * Set when the output side sees an end-of-stream buffer; cleared again on create and destroy.
	 */
	private boolean m_bIsEOF = false;
	/**
	 * True sends the single extra-data blob as csd-0; false sends the SPS and PPS separately as
	 * csd-0 and csd-1.
	 */
	private boolean m_bIsUseExtra = true;
	/**
	 * Becomes true once the first sample has been queued, and classCodecFlush calls
	 * m_codec.flush() only while it is true.
	 */
	private boolean m_bIsBeginGetMdat = false;
	
	/**
	 * When true, compressed input (and SPS/PPS headers when they are sent separately) is copied to
	 * m_strFile through m_outputStream.
	 */
	private boolean m_bIsWriteFile = false;
	
	/**
	 * m_IsThreadStop asks MediaCodecThread to leave its loop, and m_ThreadStop is set by that
	 * thread when run() ends; waitTestEnd polls the second flag.
	 */
	private boolean m_IsThreadStop = false;
	private boolean m_ThreadStop = false;
	private boolean m_bIsFirstFrame = true;

	private FileOutputStream m_outputStream = null;
	/**
	 * Holds whether the current codec supports adaptive playback; when true, classCodecReconfigure
	 * leaves the codec untouched, and when false it rebuilds the codec.
	 */
	private boolean m_bCanbeReconfigure = true;
	private String m_bestCodecName = null;

	private String m_strFile = Environment.getExternalStorageDirectory()
            + "/test.264";
	
	ListTime m_list = null;

	/**
	 * Callbacks that native code invokes on the listener; each returns an int status that native
	 * code interprets.
	 */
	public static interface CodecEngineCb {
		int CodecCreate(int i_nMine, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize);
		int CodecAvaiableProb(int i_nType, final int i_nWaitTime);
		int CodecReconfigure(int i_nMine, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize);
		int CodecFlush();
		int CodecDetroy();
		int CodecReleaseOutputBuffer(final int i_idx);
	}
	
	/**
	 * Holds one decoded soft-surface frame from the moment OutputInitProc stores it (returning 4)
	 * until OutputAddlistProc hands it over, which may take several calls if native code keeps
	 * refusing it.
	 */
	class OutputInfo {
		 ByteBuffer buffer;
		 int   nIdx;
		 int   capacity;
		 int   size;
		 int   offset;
		 long   pts;
	}
	
	/**
	 * Holds the input buffer dequeued by Input_Init_Proc until Input_Deliver_Proc fills and queues
	 * it, possibly in a later call.
	 */
	class InputInfo {
		 ByteBuffer buffer;
		 int   nIdx;
	}
	private OutputInfo m_outputInfo = null;
	private InputInfo m_inputInfo = null;
	
	/**
	 * Input states: 0 means an input buffer is needed, 1 means a buffer is held and waiting for
	 * data, and 2 means end of stream has been queued, so InputProc does nothing until flushstate
	 * resets it.
	 */
	private int m_input_state = 0;
	/**
	 * Output states: 0 means dequeue, 1 means a soft-surface frame is waiting for hand-over, and 2
	 * is entered when OutputInitProc returns 1; in any state other than 0 or 1, OutputProc
	 * dequeues nothing.
	 */
	private int m_output_state = 0;
	
	private boolean IsCodecEOF() {
		return m_bIsEOF;
	}
	
	private void SetCodecEOF() {
		m_bIsEOF = true;
	}
	/**
	 * The surface change and any codec teardown happen under the lock, while engineReset or
	 * engineResume is called after the lock is released; with callEngine false only the local
	 * state changes and 0 is returned.
	 */
	public int setSurface(Surface i_surface, boolean callEngine) {
		int i_err = 0;
		synchronized(this) {
			
			if (i_surface == null) {
				LogHelper.i(TAG,"20150428 CodecEngine setSurface null");
				// DestroyCodec also clears m_surface, which the next line sets to null again.
				DestroyCodec();
			} else {
				LogHelper.i(TAG,"20150428 CodecEngine setSurface hash: " + i_surface.hashCode());
			}
			m_surface = i_surface;
		}
		
		if (callEngine) {
			if (i_surface == null) {
				LogHelper.i(TAG,"20150428 CodecEngine engineReset");
				i_err = engineReset(0);	/*虚假引擎，待引擎释放*/
			} else {
				LogHelper.i(TAG,"20150428 CodecEngine engineResume");
				i_err = engineResume(0); /*引擎待命，接着干活*/
			}
		}

		return i_err;
	}
	
	/**
	 * The stored value is compared only with 3 by IsSoftSurface, and it must be set before the
	 * codec is configured to affect whether a surface is attached.
	 */
	public void SetCodecType(int i_nHWDecoder) {
		m_hwType = i_nHWDecoder;
		   
	}
	
	private boolean IsSoftSurface() {
		return m_hwType == 3;
	}

	public CodecEngine() {

	}
	
	/**
	 * Native code can only drive the codec through m_codeclisten after this registration.
	 */
	public int CodecEngineRegListener() {
		return RegCodecEngineListener(m_codeclisten);
	}
	
	/**
	 * Blocks the caller, polling every 15 ms, until MediaCodecThread's run() has ended and set
	 * m_ThreadStop.
	 */
	private void waitTestEnd() {
		m_IsThreadStop = true;
		while (!m_ThreadStop) {
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		LogHelper.i(TAG,"wait thread end!===");
	}
	
	/**
	 * Adapter that forwards every callback to the class methods; create and reconfigure
	 * additionally turn any Throwable into the result -1.
	 */
	CodecEngineCb m_codeclisten = new CodecEngineCb() {

		@Override
		public int CodecAvaiableProb(int i_nType, final int i_nWaitTime) {
			return classCodecAvaiableProb(i_nType, i_nWaitTime);
		}

		@Override
		public int CodecReconfigure(int i_nMine, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize) {
			int i_err = -1;
			try {
				i_err = classCodecReconfigure( i_nMine, i_nWidth, i_nHeight, i_extraSize,  i_spsSize,  i_ppsSize);
			} catch (Throwable e) {
				i_err = -1;
				e.printStackTrace();
			}
			
			return i_err;
		}

		@Override
		public int CodecCreate(int i_nMine, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize) {
			int i_err = -1;
			try {
				i_err = classCodecCreate( i_nMine, i_nWidth, i_nHeight, i_extraSize,  i_spsSize,  i_ppsSize);
			} catch (Throwable e) {
				i_err = -1;
				e.printStackTrace();
			}
			return i_err;
		}

		@Override
		public int CodecFlush() {
			return classCodecFlush();
		}

		@Override
		public int CodecDetroy() {
			LogHelper.i(TAG,"20150428 from listen CodecDetroy this hash " + hashCode());
			CodecEngineDetroy();
			return 0;
		}

		@Override
        public int CodecReleaseOutputBuffer(final int i_idx) {
            final MediaCodec codec = m_codec;
            if (codec != null) {
               LogHelper.i(TAG,"CodecReleaseOutputBuffer Idx: " + i_idx);
               try {
                  codec.releaseOutputBuffer(i_idx, false);
               } catch (IllegalStateException e) {
                  e.printStackTrace();
               }
            }
            return 0;
        }
		

	};
	
       /**
        * Callers hold the object lock. stop() failing is caught on its own so release() still
        * runs. Clearing m_surface makes classCodecCreate skip creation until a new surface
        * arrives.
        */
       private int DestroyCodec() {
    	   m_bIsEOF = false;
           m_bIsBeginGetMdat = false;
		   flushstate(); /*复位状态机*/
		   LogHelper.i(TAG,"20150428 CodecEngineDestroy ENTER");
		   if (m_codec != null) {
  	        	try {
		            try {
		                m_codec.stop();
		            } catch (IllegalStateException e) {
		                e.printStackTrace();
		            }
		            m_codec.release();
 		            m_codec = null;
            	    LogHelper.i(TAG,"20150428 CodecEngineDetroy");
            	    
  	        	} catch (IllegalStateException e) {
  	        		e.printStackTrace();
  	        	}
                
            }
		   LogHelper.i(TAG,"20150428 CodecEngineDetroy end");
           m_surface = null;
	
		
	return 0;
	}
	
	
	public int CodecEngineDetroy() {
        synchronized(this) {

            DestroyCodec();
            
            return 0;
        }
        
	}
	
	
	/**
	 * Maps codes 0 to 3 to MIME types; any other code yields the empty string, which both callers
	 * treat as an error.
	 */
	private String stx_get_mine(int i_nMine) {
		String mine = "";
		switch(i_nMine) {
			case 0:
				mine = "video/avc";
				break;
			case 1:
				mine = "video/3gpp";
				break;
			case 2:
				mine = "video/mp4v-es";
				break;
			case 3:
				mine = "video/hevc";
				break;
		}

		return mine;
	}
	
	
	/*
	 * func: called by JNI, notify the m_codec
	 */
	public int SetMdatSize(int i_size) {
		m_mdatSize = i_size;
		return 0;
	}
	/*
	 * func: native func call SetMdatSize set m_mdatSize
	 */
	public int GetMdatSize() {
		return m_mdatSize;
	}
	
    public int SetMdatPts(long i_pts) {
        m_mdatPts = i_pts;
        return 0;
    }
    
    public long GetMdatPts() {
        return m_mdatPts;
    }
	
	
	/**
	 * Return codes as the callers use them: GetSampleData gives 0 for a sample ready, 1 for no
	 * more data and a negative value for an error; SetOutFrameInfo gives 2 to drop the frame;
	 * GetHeaderData must give 0 for success.
	 */
	native private int GetPlayStatus();
	native private int GetSampleData(ByteBuffer buffer);
	native private int SetOutFrameInfo(final long pts);
	native private int SetOutputFormat(int colorFormat, int width, int height, int cropLeft, int cropRight, int cropTop, int cropBottom);
	native private int SetRawFrameInfo(ByteBuffer plateObj, final int i_idx,
			final int capacity, final int size, final int offset, final long pts);
	native private int GetHeaderData(ByteBuffer extra, ByteBuffer sps, ByteBuffer pps);
	native private int engineReset(int i_flag);
	native private int engineResume(int i_flag);
	native private int RegCodecEngineListener(CodecEngineCb listener);

	
	/**
	 * Sends the decoder's output layout to native code for soft-surface frames. It rejects a
	 * negative color format, a non-positive width or height, or a non-positive right or bottom
	 * crop with -1 before calling SetOutputFormat.
	 */
	private int SetNewFormat(MediaFormat format) {
		int i_err = 0;
	    int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
	    int width = format.getInteger(MediaFormat.KEY_WIDTH);
	    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
	    int cropLeft = format.getInteger("crop-left");
	    int cropRight = format.getInteger("crop-right");
	    int cropTop = format.getInteger("crop-top");
	    int cropBottom = format.getInteger("crop-bottom");
	    
	    if (colorFormat < 0 || width <= 0 || height <= 0
	    	|| cropRight <= 0 || cropBottom <= 0) {
	    	i_err = -1;
	    	LogHelper.e(TAG,"SetNewFormat param fail");
	    } else { 
	    	i_err = SetOutputFormat(colorFormat, width, height, cropLeft, cropRight, cropTop, cropBottom);
	    }
		return i_err;
	}
	
	/**
	 * Returns 0 with the buffer stored in m_inputInfo, 3 when no input buffer frees up within
	 * i_nWaitTime microseconds, or -1 if the array slot is null.
	 */
	private int Input_Init_Proc(final int i_nWaitTime) {
		int i_err = 0;
		int idx = m_codec.dequeueInputBuffer(i_nWaitTime);
	 	if (idx >= 0) {
	 		m_inputInfo.nIdx = idx;
	 		m_inputInfo.buffer = m_InputBuffers[idx];
			LogHelper.i(TAG,"dequeueInputBuffer return success! idx: " + idx);
			i_err = (m_inputInfo.buffer == null) ? -1 : 0;
		} else { /*no avail buffer stx_av_state_no_dec_data*/
			i_err = 3;
		}
	 	
	 	return i_err;
	}
	
	/**
	 * On 0 the sample is queued with the size and timestamp from SetMdatSize and SetMdatPts, and
	 * on 1 an empty end-of-stream buffer is queued. Any other positive result leaves the buffer
	 * held, so the next call retries delivery into the same buffer.
	 */
	private int Input_Deliver_Proc(final int i_nWaitTime) {
		int i_err = 0;
		i_err = GetSampleData(m_inputInfo.buffer);
		if (i_err < 0) {
			i_err = -1;
			LogHelper.e(TAG,"GetSampleData ERR");
		} else if (i_err == 0){ /*deliver data of mdat size*/ 
			int nMdatSize = GetMdatSize();
			long nMdatPts = GetMdatPts();
            if (m_bIsWriteFile) {
               if (m_outputStream != null) {
                  // get() moves the buffer position, which is harmless because queueInputBuffer
                  // below gives an explicit offset of 0.
                  byte[] data = new byte[nMdatSize];
                  m_inputInfo.buffer.get(data);
                  try {
                     m_outputStream.write(data);
                  } catch (IOException ioe) {
                     LogHelper.w(TAG, "failed writing debug data to file");
                     throw new RuntimeException(ioe);
                  }
                }
               }
            m_bIsBeginGetMdat = true;
            Log.e(TAG,"dequeueInputBuffer nMdatSize: " + nMdatSize + " nMdataPts: " + nMdatPts);
            m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, nMdatSize, nMdatPts, 0);
			
		} else if (i_err == 1) { /*no  data stx_av_state_no_data*/			
			LogHelper.i(TAG,"Input_Deliver_Proc EOF");
			m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, 0 , 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);	
		}
		return i_err;
	}
	
	/**
	 * A nonzero GetPlayStatus result is returned as is without dequeuing. A buffer obtained in
	 * state 0 is filled in the same call, because the state-1 block follows. For example, status
	 * 0, a free buffer and GetSampleData returning 0 go through 0 to 1 and back to 0 in one call,
	 * which then returns 0.
	 */
	private int InputProc(final int i_nWaitTime) {
		int i_err = 0;
		if (0 == m_input_state) {
			i_err = GetPlayStatus();
			if (i_err == 0) {
				i_err = Input_Init_Proc(i_nWaitTime);
				if (i_err == 0) {
					m_input_state = 1;
				}
			}
		}
		
		/*运行状态*/
		if (1 == m_input_state) {
			i_err = Input_Deliver_Proc(i_nWaitTime);
			if (i_err == 0) {
				m_input_state = 0; /*有数据整个操作需要复位状态机*/
			} else if (i_err == 1) { /*直接进入到下一个状态, 不用进行复位*/
				LogHelper.i(TAG,"===============CODEC ENGINE EOF==============");
				m_input_state = 2;
			}
		}
		return i_err;
	}
	
	/**
	 * A return of 0 lets OutputProc go back to state 0; a positive value keeps state 1 so the same
	 * frame is offered again on the next call; a negative value becomes -1.
	 */
	private int OutputAddlistProc() {
		int i_err = 0;
		i_err = SetRawFrameInfo(m_outputInfo.buffer, m_outputInfo.nIdx,
				m_outputInfo.capacity, m_outputInfo.size, m_outputInfo.offset, m_outputInfo.pts);
		if (i_err < 0) {
			i_err = -1;
			LogHelper.e(TAG,"SetRawFrameInfo fail");
		}
		
		return i_err;
	}
	
	
	/**
	 * The loop repeats only after INFO_OUTPUT_FORMAT_CHANGED, so a format change and the frame
	 * that follows are handled in one call. It returns 3 when there is nothing to take, 4 when a
	 * soft-surface frame is stored, -1 on error, and otherwise the SetOutFrameInfo result, or 0
	 * after an empty or dropped frame.
	 */
	private int OutputInitProc(final int i_nWaitTime) {
		boolean bIsContinue = false;
		int i_err = 0;
		do {
		bIsContinue = false;
		final int outdx = m_codec.dequeueOutputBuffer(m_info, i_nWaitTime);
		if (outdx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			// Output indices from now on refer to the new array, so the old one must not be used
			// again.
			m_OutputBuffers = m_codec.getOutputBuffers();
			i_err = 3;
			break;
		} else if (outdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			LogHelper.i(TAG,"------------ New format " + m_codec.getOutputFormat());
			// Only soft-surface mode passes the format on, because in surface mode the codec
			// itself renders and native code never reads the pixels.
			if (IsSoftSurface()) {
				i_err = SetNewFormat(m_codec.getOutputFormat());
				if (i_err < 0) {
					i_err = -1;
					LogHelper.e(TAG,"SetNewFormat ERR");
					break;
				}
			}
			bIsContinue = true;
		} else if (outdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
			i_err = 3;
			break;
		}  else if (outdx < 0) {
			i_err = -1;
			LogHelper.e(TAG,"outdx err: " + outdx);
		} else { /*还可以继续下去 output err 返回-1 继续返回读较复杂， 我们暂时不支持*/
			LogHelper.d(TAG,"frame size " + m_info.size + " offset "
					+ m_info.offset + " pts " + m_info.presentationTimeUs);

			// After this, OutputProc returns 1 on every call until the flag is cleared on create
			// or destroy.
			if ((m_info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				LogHelper.i(TAG,"STP_CODEC_DRAIN_STATE_RET output eof");
				m_codec.releaseOutputBuffer(outdx, true);
				SetCodecEOF();
				break;
			}

			// Soft surface: the codec was configured without a surface, so the frame is handed
			// over as a ByteBuffer and stays owned by the native side. Only an empty buffer is
			// released here; the listener's CodecReleaseOutputBuffer releases an index without
			// rendering.
			if (IsSoftSurface()) {
				ByteBuffer outputFrame = m_OutputBuffers[outdx];
				if (outputFrame == null)  {
					i_err = -1;
					LogHelper.e(TAG,"outputFrame == null");
					break;
				}
				// Position and limit bracket the valid bytes; for example, offset 0 and size
				// 3110400 give a window [0, 3110400) inside a larger buffer capacity.
				outputFrame.position(m_info.offset);
				outputFrame.limit(m_info.offset + m_info.size);
				if (m_info.size > 0) {
					m_outputInfo.buffer = outputFrame;
					m_outputInfo.nIdx = outdx;
					m_outputInfo.capacity = outputFrame.capacity();
					m_outputInfo.size = m_info.size;
					m_outputInfo.offset = m_info.offset;
					m_outputInfo.pts = m_info.presentationTimeUs;
					i_err = 4;
				} else {
					// An empty buffer has nothing to hand over, so it goes back to the codec right
					// away and i_err stays 0.
					m_codec.releaseOutputBuffer(outdx, false);
				}
			} else {
				// In surface mode native code decides from the timestamp whether to show the
				// frame: 2 drops it, and any other non-negative result renders it to the surface
				// and is returned unchanged.
				i_err = SetOutFrameInfo(m_info.presentationTimeUs);
				if (i_err < 0) {
					i_err = -1;
					 LogHelper.e(TAG,"SetOutFrameInfo fail");
					break;
				} else if (i_err == 2) { /*nonDisplay release buffer*/
					LogHelper.i(TAG,"no display");
					i_err = 0;
					m_codec.releaseOutputBuffer(outdx, false);
				} else {
					m_codec.releaseOutputBuffer(outdx, true);
				}
			}
		}
		} while (bIsContinue);
		return i_err;
	}
	
	/**
	 * A result of 4 moves to state 1, and the hand-over is tried in the same call. The
	 * end-of-stream check comes last, so once m_bIsEOF is set the result is 1 whatever happened
	 * above.
	 */
	private int OutputProc(final int i_nWaitTime) {
		int i_err = 0;
		if (0 == m_output_state) {
			i_err = OutputInitProc(i_nWaitTime);
			if (4 == i_err) {
				m_output_state = 1;
			} else if (1 == i_err) {
				m_output_state = 2;
			}
		}
		
		if (1 == m_output_state) {
			i_err = OutputAddlistProc();
			if (i_err == 0) {
				m_output_state = 0;
			}
		}
		
	    if (IsCodecEOF()) {
	    	i_err = 1;
	    }
		
		return i_err;
	}
	
	/**
	 * Any input index or output frame held by the state machines is forgotten, which is needed
	 * because a flush or destroy returns all buffers to the codec.
	 */
	private void flushstate() {
		m_input_state = 0;
		m_output_state = 0;
	}
	
	/**
	 * Needs m_codec already created. Codec-specific data is attached only when all three header
	 * sizes are positive, and otherwise the codec is configured from the MIME type and size alone.
	 * A failed GetHeaderData aborts with its own code. Only the surface path turns
	 * IllegalArgumentException into -1; the soft-surface configure lets exceptions reach the
	 * caller.
	 */
	private int stxCodecConfigure(int i_nMine, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize) {
		int i_err = 0;
		long time = System.currentTimeMillis();
		String mine = stx_get_mine(i_nMine);
		if (mine.equals("")) {
			i_err = -1;
			LogHelper.e(TAG,"stx_get_mine fail: " + i_err + " mine: " + mine);
		} else {
			LogHelper.e(TAG, "configure, mine:" + mine);
				MediaFormat format = MediaFormat.createVideoFormat(mine, i_nWidth, i_nHeight);
			
			if (i_extraSize > 0 && i_spsSize > 0 && i_ppsSize > 0) {
				
				if (format == null) {
					i_err = -1;
					LogHelper.e(TAG,"format null");
					return i_err;
				} else {
					// Each buffer is allocated at exactly the size native code reported, and
					// GetHeaderData fills all three in one call.
					ByteBuffer byteExtra = ByteBuffer.allocate(i_extraSize);
					ByteBuffer bytesps = ByteBuffer.allocate(i_spsSize);
					ByteBuffer bytepps = ByteBuffer.allocate(i_ppsSize);
					if (byteExtra == null || bytesps == null || bytepps == null) {
						i_err = -1;
						LogHelper.e(TAG,"allocate ByteBuffer fail");
						return i_err;
					} else {
						i_err = GetHeaderData(byteExtra, bytesps, bytepps);
						if (i_err != 0) {
							LogHelper.e(TAG,"m_codec GetExtraData fail");
							return i_err;
						} else {
							if (m_bIsUseExtra == true) {
								format.setByteBuffer("csd-0", byteExtra);
							} else {
								format.setByteBuffer("csd-0", bytesps);
			        			format.setByteBuffer("csd-1", bytepps);
			        			if (m_bIsWriteFile) {
			        			   if (m_outputStream != null) {
			                           byte[] datasps = new byte[i_spsSize];
			                           bytesps.get(datasps);
			                           try {
			                              m_outputStream.write(datasps);
			                           } catch (IOException ioe) {
			                              LogHelper.w(TAG, "failed writing debug data to file");
			                              throw new RuntimeException(ioe);
			                           }
			        			   
			                           byte[] datapps = new byte[i_ppsSize];
			                           bytepps.get(datapps);
			                           try {
			                              m_outputStream.write(datapps);
			                           } catch (IOException ioe) {
			                              LogHelper.w(TAG, "failed writing debug data to file");
			                              throw new RuntimeException(ioe);
			                           }
			        			        }
			        				}
							}
						}

					}
				}

			}
			{
				LogHelper.i(TAG, "m_codec configure systime " + 
						 (System.currentTimeMillis() - time));
		
				// Soft-surface mode gets no surface, so decoded frames stay in the output
				// ByteBuffers for native code to read.
				if (IsSoftSurface()) {
					LogHelper.i(TAG, "m_codec configure soft surface null");
					m_codec.configure(format, null, null, 0);
				} else {
					 try {
						 LogHelper.i(TAG, "m_codec configure m_surface = " + m_surface);
						 m_codec.configure(format, m_surface, null, 0);
					 } catch (IllegalArgumentException e) {
						 LogHelper.i(TAG, "m_codec configure fail");
						 e.printStackTrace();
			             i_err = -1;
					 }
				}
			}
		}
		return i_err;
	}
	
	/**
	 * Scans the decoders and stops after the first one that lists the MIME type, because found
	 * ends the outer loop. Since level starts at -1, that first match always wins; for example,
	 * levels {1, 8, 16} give maxLevel 16, which is greater than -1. It also sets
	 * m_bCanbeReconfigure from that codec's adaptive-playback support.
	 */
	private String getBestCodecName(String mine) {
		int codecCount = MediaCodecList.getCodecCount();
		int level = -1;
		String name = null;
		int i, j;
		boolean found = false;
		Log.e(TAG, "codec number:" + codecCount + ",android version:" + android.os.Build.VERSION.SDK_INT);
		Log.e(TAG, "product model:" + android.os.Build.MODEL + ",version sdk:" + android.os.Build.VERSION.SDK + ",release version:" + android.os.Build.VERSION.RELEASE);
		for (i = 0; i < codecCount && !found; i++) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
			Log.e(TAG, "codec name:" + info.getName() + ", is encoder:" + info.isEncoder());
			if (info.isEncoder() == false) {
				String types[] = info.getSupportedTypes();
				for (j = 0; j < types.length; j++) {
					Log.e(TAG, "type:" + j + "," + types[j]);
					if (types[j].equals(mine)) {
						int maxLevel = 0;
						MediaCodecInfo.CodecCapabilities cc = info.getCapabilitiesForType(types[j]);
						int k;
						for (k = 0; k < cc.profileLevels.length; k++) {
							Log.e(TAG, "profile level:" + k + ", profile:" + cc.profileLevels[k].profile + ",level:" + cc.profileLevels[k].level);
							if (cc.profileLevels[k].level > maxLevel) {
								maxLevel = cc.profileLevels[k].level;
							}
						}
					    boolean adaptive = cc.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);
						Log.e(TAG, "adaptive:" + adaptive);
						if (maxLevel > level) {
							level = maxLevel;
							name = info.getName();
							m_bCanbeReconfigure = adaptive;
						}
						found = true;
					}
				}
			}
		}
		Log.e(TAG, "best codec name:" + name);
		return name;
	}
	
	
	/*
	 * func: 根据不同的硬解码类型(surface初始化， 根据硬件解码器类型设置soft surface)
	 * 及相应的视频root扩展信息，进行启动操作
	 * 
	 */
	private int stxCodecEngineCreate(int i_nMine, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize) {
		int i_err = 0;
		
        if (m_bIsWriteFile) {
         try {
             m_outputStream = new FileOutputStream(m_strFile);
             LogHelper.d(TAG, "encoded output will be saved as " + m_strFile);
         } catch (IOException ioe) {
             LogHelper.w(TAG, "Unable to create debug output file " + m_strFile);
              throw new RuntimeException(ioe);
         }
      }
      
      m_bIsEOF = false;
      m_bIsBeginGetMdat = false;
      flushstate(); /*复位状态机*/
	
		String mine = stx_get_mine(i_nMine);
		if (mine.equals("")) {
			i_err = -1;
			LogHelper.e(TAG,"stx_get_mine fail: " + i_err + " mine: " + mine);
		} else if (i_nWidth <= 0 || i_nHeight <= 0) {
			i_err = -1;
			LogHelper.e(TAG,"i_nWidth: " + i_nWidth + " i_nHeight: " + i_nHeight);
		} else {
			m_info = new MediaCodec.BufferInfo();
			if (m_info == null) {
				i_err = -1;
				LogHelper.e(TAG,"m_info new fail");
			} else {
				m_inputInfo = new InputInfo();
				if (m_inputInfo == null) {
					i_err = -1;
					LogHelper.e(TAG,"m_inputInfo null");
				} else {
					m_outputInfo = new OutputInfo();
					if (m_outputInfo == null) {
						i_err = -1;
						LogHelper.e(TAG,"m_outputInfo null");
					} else {
						long time = System.currentTimeMillis();
						try {
					     	LogHelper.i(TAG,"createDecoderByType systime " + 
           						 (System.currentTimeMillis() - time) + "sdk version:" + Integer.parseInt(android.os.Build.VERSION.SDK));
	        	        	try {
	        	        		m_codec = createCodecInternal(mine);
	        	        	} catch (Exception e) {
	        	        		e.printStackTrace();
	        	        		return -1;
	        	        	}
						    if (m_codec == null) {
								i_err = -1;
								LogHelper.e(TAG,"m_codec createDecoderByType fail");
						    } else {
						    	LogHelper.i(TAG,"i_extraSize: " + i_extraSize + " SPS " + i_spsSize + " PPS " + i_ppsSize 
						    			+ " systime " + 
		           						 (System.currentTimeMillis() - time));
						    	if (stxCodecConfigure(i_nMine, i_nWidth, i_nHeight,
						    					i_extraSize, i_spsSize,  i_ppsSize) != 0) {
						    		LogHelper.e(TAG, "m_codec configure fail");
						    		m_codec.release();
						    		m_codec = null;
						    		return -1;
						    	}
		           		        LogHelper.i(TAG, "m_codec configure systime " + 
		           						 (System.currentTimeMillis() - time));

					    		LogHelper.i(TAG, "m_codec start systime " + 
	           						 (System.currentTimeMillis() - time));
					    		// getInputBuffers and getOutputBuffers only return valid arrays
					    		// after start(), so this order must be kept.
					    		m_codec.start(); /*进入就绪状态*/
					    		m_InputBuffers = m_codec.getInputBuffers();
					    		m_OutputBuffers = m_codec.getOutputBuffers();

								LogHelper.e(TAG, "m_codec create finished, in:" + m_InputBuffers.length + ",out:" + m_OutputBuffers.length);

							    LogHelper.i(TAG, "m_codec create end===== systime " + 
	           						 (System.currentTimeMillis() - time));
						    }
						} catch (IllegalStateException e) {
							LogHelper.i(TAG,"m_codec create fail");
							e.printStackTrace();
							i_err = -1;
						}
					}
				}
		    }
		}
		return i_err;
	}
	
	/**
	 * Returns 0 without creating anything when a codec already exists or no surface is set, even
	 * in soft-surface mode; a later CodecAvaiableProb then reports 17 if a surface has appeared.
	 */
	private int classCodecCreate(int i_nMine, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize) {
		synchronized(this) {
		int i_err = 0;
		if (m_codec != null) {
			LogHelper.i(TAG, "20150428 CodecCreate m_codec != null");
			i_err = 0;
		} else if (m_surface == null) {
			LogHelper.i(TAG, "20150428 CodecCreate sufrace null, no create exit");
			i_err = 0;
		} else { /*surface has display*/
			i_err = stxCodecEngineCreate(i_nMine, i_nWidth, i_nHeight,
					i_extraSize, i_spsSize, i_ppsSize);	
		}
	return i_err;
		}
	}
	
	/**
	 * Performs one decoding step: input first, then output. Without a codec it returns 3 if there
	 * is no surface, or 17 (logged as STX_RESTART) if there is one. Either side returning -1 gives
	 * -1. Otherwise the input result is returned and the output result, including its
	 * end-of-stream value 1, is only logged.
	 */
	private int classCodecAvaiableProb(int i_nType, final int i_nWaitTime) {
        int i_err = 0;
        synchronized(this) {
        try {
            if (m_codec == null) {
            	if (m_surface == null) {
            		i_err = 3;
            		LogHelper.i(TAG,"20150428 m_codec null would block");
            	} else {
        	    	i_err = 17;
        	    	LogHelper.i(TAG,"20150428 m_codec STX_RESTART");
            	}
            } else {
            int input_i_err = InputProc(i_nWaitTime);
            	if (input_i_err == -1) {
            		i_err = -1;
            		LogHelper.e(TAG,"InputProc err");
            	} else {
            		LogHelper.i(TAG,"InputProc: " + input_i_err);
            		i_err = OutputProc(i_nWaitTime);
            		if (i_err == -1) {
            			LogHelper.e(TAG,"OutputProc err");
                	} else {
                		LogHelper.i(TAG,"OutputProc: " + i_err);
                		i_err = input_i_err;
                	}
            }
        }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            i_err = -1;
        }
        LogHelper.i(TAG,"20150428 avaiable proc end");
        }
        LogHelper.i(TAG,"codec thread i_err: " + i_err);
        return i_err;
	}
	
	/**
	 * The state machines are always reset, but the codec is flushed only after at least one sample
	 * has been queued; without a codec it returns 0.
	 */
	private int classCodecFlush() {
		int i_err = 0;
		synchronized(this) {
        if (m_codec != null) {
	        LogHelper.i(TAG, "m_codec is flush:" + m_bIsBeginGetMdat);
            flushstate(); /*重置整个状态机*/
        
 	        if (m_bIsBeginGetMdat) {
 	        	try {
 	        	m_codec.flush();
 	        	} catch (IllegalStateException e) {
			        e.printStackTrace();
			        i_err = -1;
		        }
 	        }
        }
        return i_err;
		}
	}

	
	/**
	 * The platform picks a decoder for the MIME type, and the adaptive-playback flag is then read
	 * for the matching type, compared case-insensitively, to set m_bCanbeReconfigure.
	 */
	private MediaCodec createCodecInternal(String mine) {
		MediaCodec codec = null;
		try {
			codec = MediaCodec.createDecoderByType(mine);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    MediaCodecInfo info = codec.getCodecInfo();
	    String[] types = info.getSupportedTypes();
	    int j;
	    for (j = 0; j < types.length; j++) {
				if (types[j].equalsIgnoreCase(mine)) {
					MediaCodecInfo.CodecCapabilities cc = info.getCapabilitiesForType(types[j]);
					m_bCanbeReconfigure = cc.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);
					LogHelper.e(TAG, "mine found, " + mine + "," + types[j] + ",adaptive:" + m_bCanbeReconfigure);
					break;
				}
			}

		Log.e(TAG, "create codec internal, codec:" + codec);
		return codec;
	}

	/**
	 * A codec with adaptive playback is left untouched and 0 is returned. Otherwise the codec is
	 * flushed, stopped, released and rebuilt with the new parameters. If configuration fails,
	 * m_codec is left null, so the next CodecAvaiableProb reports 17 while a surface is set.
	 */
	private int classCodecReconfigure(int i_nMine, int i_nWidth, int i_nHeight, int i_extraSize, int i_spsSize, int i_ppsSize) {
		synchronized(this) {
		int i_err = 0;
		if (m_codec != null) {
			LogHelper.i(TAG, "m_codec to reconfigure");
			try {
				LogHelper.e(TAG, "reconfigure:" + m_bCanbeReconfigure);
				if (!m_bCanbeReconfigure) {
					LogHelper.e(TAG, "m_codec to stop");
                            
		           m_codec.flush();
                    m_codec.stop();
                    m_codec.release();
                    
					LogHelper.e(TAG, "m_codec to configure");
					try {
						m_codec = createCodecInternal(stx_get_mine(i_nMine));
					} catch (Exception e) {
						e.printStackTrace();
						m_codec = null;
						return -1;
					}
 		        	if (m_codec == null) {
			            i_err = -1;
				        LogHelper.e(TAG,"m_codec createDecoderByType fail");
			        } else {
			        	if (stxCodecConfigure(i_nMine, i_nWidth, i_nHeight, i_extraSize,  i_spsSize,  i_ppsSize) != 0) {
			        		LogHelper.e(TAG, "m_codec configure fail");
			        		m_codec.release();
			        		m_codec = null;
			        		return -1;
			        	}
					    LogHelper.e(TAG, "m_codec to start");
						m_codec.start();
					    m_InputBuffers = m_codec.getInputBuffers();
				  	    m_OutputBuffers = m_codec.getOutputBuffers();
						LogHelper.e(TAG, "m_codec finished, in:" + m_InputBuffers.length + ",out:" + m_OutputBuffers.length);
					}
				}
	  	    } catch (IllegalStateException e) {
	  	    	e.printStackTrace();
	  	    	i_err = -1;
	  	    }
        }
		return i_err;
		}
	}

	/**
	 * A self-contained decode loop that uses the already started m_codec and its buffer arrays,
	 * feeding them from extractor. It runs until interruption, m_IsThreadStop, output end of
	 * stream or an interrupted sleep, and sets m_ThreadStop on exit for waitTestEnd.
	 */
	public class MediaCodecThread extends Thread{
		boolean m_isStartRender = false;
		boolean m_isFirst = true;
		boolean m_isSleep = false;

		@Override
		public void run() {

			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			boolean isEOS = false;
			long startMs = System.currentTimeMillis();
			while (!Thread.interrupted() && !m_IsThreadStop) {
				m_isSleep = false;
				if (!isEOS) {
					// The timeout is 10 microseconds, so the loop barely blocks and relies on its
					// own 10 ms sleep instead.
					int inIndex = m_codec.dequeueInputBuffer(10);
					if (inIndex >= 0) {
						ByteBuffer buffer = m_InputBuffers[inIndex];
						int sampleSize = extractor.readSampleData(buffer, 0);
						LogHelper.d(TAG, "extractor readSampleData sampleSize " + sampleSize +" buffer capabilitey " + buffer.capacity());
						if (sampleSize < 0) {
							LogHelper.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
							
							m_codec.queueInputBuffer(inIndex, 0, 0, 0,
									MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							isEOS = true;
						} else {
							if (m_isFirst) {
								LogHelper.i(TAG, "time first input code: "
										+ System.currentTimeMillis());
								m_isFirst = false;
							}

							 if (m_bIsWriteFile) {
	                            if (m_outputStream != null) {
	                               byte[] data = new byte[sampleSize];
	                               buffer.get(data);
	                               try {
	                                  m_outputStream.write(data);
	                               } catch (IOException ioe) {
	                                  LogHelper.w(TAG, "failed writing debug data to file");
	                                  throw new RuntimeException(ioe);
	                               }
	                             }
	                           }
	                         
							// The timestamp is read before advance(), because advance() moves the
							// extractor to the next sample.
							m_codec.queueInputBuffer(inIndex, 0, sampleSize,
									extractor.getSampleTime(), 0);
							extractor.advance();
							m_isSleep = false;
						}
					} else {
						m_isSleep = true;
					}
				} 

				int outIndex = m_codec.dequeueOutputBuffer(info, 10);
				switch (outIndex) {
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					LogHelper.d(TAG, "Time INFO_OUTPUT_BUFFERS_CHANGED "
							+ System.currentTimeMillis());
					m_OutputBuffers = m_codec.getOutputBuffers();
					m_isSleep = true;
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					LogHelper.i(TAG, "Time ------------ New format "
							+ m_codec.getOutputFormat() + " time "
							+ System.currentTimeMillis());
					m_isSleep = false;
					break;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					LogHelper.i(TAG, "Time ----------- dequeueOutputBuffer timed outm, try again later! "
							+ System.currentTimeMillis());
					m_isSleep = true;
					break;
				default:
					m_isSleep = false;
					ByteBuffer buffer = m_OutputBuffers[outIndex];
					LogHelper.d(TAG, "frame out capabilitey "
							+ buffer.capacity() + " frame size " + info.size
							+ " offset " + info.offset + " pts " + info.presentationTimeUs);

					m_isStartRender = true;
					if (IsSoftSurface()) {
						m_codec.releaseOutputBuffer(outIndex, false);
						LogHelper.i(TAG, "soft release buffer false");
					} else {
						m_codec.releaseOutputBuffer(outIndex, true);
						LogHelper.i(TAG, "sys release buffer true");
					}
					break;
				}

				// The flags are checked after every dequeue result, including the non-buffer ones,
				// where info still holds the values from the last decoded buffer.
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					LogHelper.d(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM, decode finished!!!!!");
					break;
				}

				// Until the first frame comes out the loop never sleeps, so it keeps polling at
				// startup.
				if (!m_isStartRender) {
					m_isSleep = false;
				}

				// Sleeps 10 ms when no buffer or frame was ready; an interrupt during the sleep
				// ends the loop.
				if (m_isSleep) {
					try {
						sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			m_ThreadStop = true;
			
		}

	}
}
