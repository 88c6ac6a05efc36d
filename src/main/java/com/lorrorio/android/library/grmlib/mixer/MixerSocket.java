/*
 * Runs a TCP client on its own thread that exchanges framed text messages with a server. Once
 * started, run opens the socket and rebuilds incoming frames into whole messages; each frame
 * starts with "@@", a two-byte final-frame flag and a two-byte big-endian length that counts the
 * six header bytes. It answers a "who_are_you" challenge, starts a keep-alive thread, and after
 * "granted" passes new messages to the listener. Outgoing text goes through the synchronized
 * _sendData, which splits it into frames of at most 1500 bytes, and run calls interrupt on exit to
 * tear down the ping thread and socket.
 */
package com.lorrorio.android.library.grmlib.mixer;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MixerSocket extends Thread
{
	private Socket mSocket;
	
	private DataInputStream mDataInputStream;
	
	private DataOutputStream mDataOutputStream;
	
	private OutputStream mOutputStream;
	
	private String mServer, mRoom, mUser;
	
	private int mPort;
	
	private Thread mPingThread;
	
	private GrmSocketListener mGrmSocketListener;
	
	/**
	 * Time of the last send in milliseconds, written by _sendData from either thread and read by
	 * the ping thread to decide when a keep-alive is due.
	 */
	private long mSentTime = 0;
	
	/**
	 * A message equal to this one is dropped, so identical consecutive messages reach the listener
	 * only once.
	 */
	private String mPrevRecvMessage = null;
	
	public interface GrmSocketListener
	{
		void onConnected();
		
		void parseMessage(String message);
	}
	
	/**
	 * The socket is opened in run, so until start() has been called and the connection is made,
	 * sendData drops messages because the output stream is still null.
	 */
	MixerSocket(final String server, final int port, final String room, final String user, GrmSocketListener grmSocketListener)
	{
		_printLog("CREATE");
		
		mGrmSocketListener = grmSocketListener;
		
		mServer = server;
		mPort = port;
		mRoom = room;
		mUser = user;
	}
	
	@Override
	public void interrupt()
	{
		_printLog("DELETE. (interrupt)");
		
		if (mPingThread != null)
		{
			mPingThread.interrupt();
			mPingThread = null;
		}
		
		// Closing the socket also makes a read blocked in run throw, which ends the receive loop;
		// the catches let teardown proceed even when the streams were never created.
		try
		{
			mSocket.close();
			
			mDataInputStream.close();
			mDataOutputStream.close();
			mOutputStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		super.interrupt();
	}
	
	/**
	 * The returned count is the message's character length, not the number of bytes written, and
	 * it is returned even when nothing was sent.
	 */
	public int sendData(final String message)
	{
		_sendData(message, 1001);
		
		return message.length();
	}
	
	private void _printLog(final String message)
	{
		Log.d(this.getClass().toString(), "[LORRORIO] " + message);
	}
	
	/**
	 * Copies forward one byte at a time, which stays correct for overlapping ranges when data
	 * shifts toward the start of the array (dest below src).
	 */
	private void _moveArray(final byte[] buffer, final int src, final int dest, final int len)
	{
		for (int i = 0; i < len; i++)
		{
			buffer[dest + i] = buffer[src + i];
		}
	}
	
	/**
	 * Example: "hello" with service code 1001 gives packetSize 5 + 6 + 2 = 13, so one final frame
	 * is written: '@','@',0x00,0x80,0x00,0x0D,0x03,0xE9 and then the five bytes. Synchronization
	 * keeps frames from the caller and the ping thread from interleaving.
	 */
	private synchronized void _sendData(final String message, int serviceCode)
	{
		final int CHUNK_SIZE = 1500;
		
		if (mOutputStream == null)
		{
			return;
		}
		
		if (serviceCode != 0 && message.length() > 0)
		{
			_printLog("[SEND] " + message);
		}
		
		mSentTime = System.currentTimeMillis();
		
		int offset = 0;
		
		byte[] messageBytes = message.getBytes();
		
		int msgLen = messageBytes.length;
		
		byte[] buffer;
		
		do
		{
			boolean bFinalFrame;
			
			int packetSize;
			
			buffer = new byte[CHUNK_SIZE];
			
			// Example: a 2000-byte message with a service code gives 2008, capped at 1500 with
			// 1492 payload bytes; the next pass gives 508 + 6 = 514 and becomes the final frame.
			packetSize = msgLen - offset + 3 * 2;
			
			if (serviceCode != 0)
			{
				packetSize += 2;
			}
			
			if (packetSize > CHUNK_SIZE)
			{
				bFinalFrame = false;
				
				packetSize = CHUNK_SIZE;
			}
			else
			{
				bFinalFrame = true;
			}
			
			buffer[0] = '@';
			buffer[1] = '@';
			
			if (bFinalFrame)
			{
				buffer[2] = (byte) 0;
				buffer[3] = (byte) 0x80;
			}
			else
			{
				buffer[2] = (byte) 0;
				buffer[3] = (byte) 0;
			}
			
			buffer[4] = (byte) ((packetSize >> 8) & 0xFF);
			buffer[5] = (byte) ((packetSize >> 0) & 0x00FF);
			
			int idx = 3 * 2;
			
			if (serviceCode != 0)
			{
				buffer[idx + 0] = (byte) ((serviceCode >> 8) & 0xFF);
				buffer[idx + 1] = (byte) ((serviceCode >> 0) & 0x00FF);
				
				idx += 2;
				
				// Clearing the code puts it only in the first frame; later frames carry payload
				// right after the six-byte header.
				serviceCode = 0;
			}
			
			// An empty message, such as the keep-alive, yields an 8-byte frame of header and
			// service code, and the loop runs once because offset 0 is not below length 0.
			if (message.length() > 0)
			{
				int payloadSize = packetSize - idx;
				
				if (payloadSize > 0)
				{
					System.arraycopy(messageBytes, offset, buffer, idx, payloadSize);
					
					offset += payloadSize;
				}
			}
			
			try
			{
				// A failed write is only printed, and the loop goes on to the next frame.
				mOutputStream.write(buffer, 0, packetSize);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		} while (offset < msgLen);
	}
	
	@Override
	public void run()
	{
		try
		{
			// If connecting fails the streams stay null, so the first read throws and the outer
			// catch ends the thread.
			mSocket = new Socket(mServer, mPort);
			
			mDataInputStream = new DataInputStream(new BufferedInputStream(mSocket.getInputStream()));
			mDataOutputStream = new DataOutputStream(new BufferedOutputStream(mSocket.getOutputStream()));
			mOutputStream = mSocket.getOutputStream();
		}
		catch (IOException e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
		
		try
		{
			int byteSizeRead, byteSizeReadTotal = 0;
			
			boolean bGranted = false;
			
			int bufferMaxSize = 65535;
			
			byte[] buffer = new byte[bufferMaxSize];
			
			// Collects payloads across non-final frames until a final frame completes the message.
			ByteBuffer byteBufferRecv = ByteBuffer.allocate(bufferMaxSize * 4);
			
			while (!interrupted())
			{
				// receive data from socket
				
				byteSizeRead = mDataInputStream.read(buffer, byteSizeReadTotal, bufferMaxSize - byteSizeReadTotal);
				
				// Each read appends after bytes still held from earlier reads; -1 means the server
				// closed the stream.
				if (byteSizeRead < 0)
				{
					break;
				}
				
				if (byteSizeRead <= 0)
				{
					continue;
				}
				
				byteSizeReadTotal += byteSizeRead;
				
				while (true)
				{
					if (interrupted())
					{
						break;
					}
					
					if (byteSizeReadTotal < 2)
					{
						break;
					}
					
					int nPos;
					
					// find packet delimiter // @@
					
					for (nPos = 0; nPos < byteSizeReadTotal - 1; nPos++)
					{
						if (buffer[nPos] != '@')
						{
							continue;
						}
						
						if (buffer[nPos + 1] != '@')
						{
							continue;
						}
						
						// found: strip the bytes before the delimiter
						
						if (nPos > 0)
						{
							byteSizeReadTotal -= nPos;
							_moveArray(buffer, nPos, 0, byteSizeReadTotal);
						}
						
						break;
					}
					
					// The header can't be read until six bytes are held, so wait for more data.
					if (byteSizeReadTotal < 3 * 2)
					{
						break;
					}
					
					// parse header
					
					// if no more segment then set true
					
					boolean bFinalFrame = ((((buffer[2] & 0x00FF) == 0x00) && ((buffer[3] & 0x00FF) == 0x80)) ? true : false);
					
					// packet size (including header size)
					
					int packetSize = ((buffer[4] << 8) & 0xFF00) | (buffer[5] & 0x00FF);
					
					// a size smaller than the header cannot be a packet: skip this delimiter and resync
					
					if (packetSize < 3 * 2)
					{
						byteSizeReadTotal -= 2;
						_moveArray(buffer, 2, 0, byteSizeReadTotal);
						((Buffer) byteBufferRecv).clear();
						continue;
					}
					
					// check if received whole packet
					
					if (packetSize > byteSizeReadTotal)
					{
						break;
					}
					
					// collect packet data excluding header (delimiter@@, seperator, packet size)
					
					if (byteBufferRecv.remaining() < packetSize - 3 * 2)
					{
						((Buffer) byteBufferRecv).clear();
					}
					
					// If the accumulator lacks room for this payload, the partial message is
					// discarded first.
					byteBufferRecv.put(buffer, 3 * 2, packetSize - 3 * 2);
					
					if (bFinalFrame && byteBufferRecv.position() > 0)
					{
						if (!bGranted)
						{
							// The text leaves out the payload's last byte. Before authorization it
							// is split on spaces: for "42 who_are_you" the reply is "42
							// i_am_signal_handler", sent with no service code. A first token that
							// isn't a number throws and ends the thread through the outer catch.
							String finalRecvMessage = new String(byteBufferRecv.array(), 0, byteBufferRecv.position() - 1);
							
							String[] recvMessage = finalRecvMessage.split(" ");
							
							Long nTransactionNeedToReply = Long.parseLong(recvMessage[0]);
							
							String ConnectCode = recvMessage[1];
							
							// if server request auth then send client info
							
							if ("who_are_you".compareToIgnoreCase(ConnectCode) == 0)
							{
								String sendMessage = nTransactionNeedToReply + " i_am_signal_handler";
								
								_sendData(sendMessage, 0);
								
								if (mGrmSocketListener != null)
								{
									mGrmSocketListener.onConnected();
								}
								
								// Polls every 10 ms and sends an empty frame with service code
								// 1000 once 5000 ms pass since any send; it stops when
								// interrupted, at the check or during sleep.
								mPingThread = new Thread()
								{
									@Override
									public void run()
									{
										while (true)
										{
											if (interrupted())
											{
												break;
											}
											
											long gap = System.currentTimeMillis() - mSentTime;
											
											// keep-alive after 5 seconds without sending
											
											if (gap >= 5000)
											{
												_sendData("", 1000);
											}
											
											try
											{
												Thread.sleep(10);
											}
											catch (InterruptedException e)
											{
												e.printStackTrace();
												break;
											}
										}
									}
								};
								
								mPingThread.start();
							}
							// if success authentication then enable flag
							else if ("granted".compareToIgnoreCase(ConnectCode) == 0)
							{
								bGranted = true;
							}
						}
						else
						{
							// Payloads of exactly two bytes are not delivered.
							if (byteBufferRecv.position() != 2)
							{
								String message = new String(byteBufferRecv.array(), 0, byteBufferRecv.position() - 1);
								
								if (mPrevRecvMessage == null || mPrevRecvMessage.compareTo(message) != 0)
								{
									_printLog("[RECV] " + message);
									
									mGrmSocketListener.parseMessage(message);
								}
								
								mPrevRecvMessage = message;
							}
						}
						
						((Buffer) byteBufferRecv).clear();
					}
					
					// slide the remaining content to the start of the buffer
					
					byteSizeReadTotal -= packetSize;
					
					// Every packet, final or not, is consumed here; leftover bytes are parsed as
					// the next packet in the same pass.
					if (byteSizeReadTotal <= 0)
					{
						byteSizeReadTotal = 0;
						break;
					}
					
					_moveArray(buffer, packetSize, 0, byteSizeReadTotal);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Leaving the loop for any reason, including end of stream or an exception, closes the
			// socket and stops the ping thread.
			interrupt();
		}
	}
}
