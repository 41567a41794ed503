/*
 * Singleton in-memory queue of event strings waiting to be written to files. It also does the
 * arithmetic that fills files up to 100 lines, based on FileState.pendingCount. buildBatch and
 * removeSent must be called as a pair, because removeSent uses the batchSize that buildBatch set.
 */
package com.sdk.dataAnalyse;

import java.util.Vector;

public class DataCache {
	private static DataCache instance = null;
	Vector records = new Vector();
	//本次发送
	int batchSize = 0;

	public static DataCache getInstance()
	{
		if (instance == null)
			instance = new DataCache();
		return instance;
	}
	
	public int getFileCount() {
		//当前文件已写入的数据条数(播种中不计)
		int pending = FileState.getInstance().pendingCount;
		if(FileState.getInstance().isSeeding())
   			 pending = 0;
   		 //每个文件100条,向上取整
   		float count = (pending + records.size()) / 100.0f ;
   		// Rounds up: 40 pending plus 130 records gives 1.7, so 2 files.
   		return count > (int)count?(int)(count + 1):(int)count;
	}
	
	public String buildBatch()
	{		
		//剩余最大数量
		int lastSize = 100 - FileState.getInstance().pendingCount;
		//一次需要写数据个数
		batchSize = records.size() <= lastSize ? records.size() : lastSize;
		AnalyticsSdk.logVerbose("onceSize = " + batchSize);
		String content = "";
		for(int i = 0; i < batchSize; i++)
		{
			//数据拆包(每条数据换行)
			content += ((String) records.get(i)) + "\n";
		}		
		return content;
	}
	
	public void removeSent()
	{		
		// Removes from the end so the lower indices stay valid. Reaching exactly 100 lines moves
		// the end index on to a new file.
		for(int i = batchSize - 1; i>=0; --i)
		{			
			records.remove(i);			
		}
		AnalyticsSdk.logVerbose("onceSize = " + batchSize);
		//每次效验发送后如果当前index计数为拆包的包的数目,下一次index加1		
		FileState.getInstance().pendingCount = FileState.getInstance().pendingCount + batchSize;		
		if(FileState.getInstance().pendingCount == 100)
		{			
			FileState.getInstance().endFileIndex += 1;
			FileState.getInstance().pendingCount = 0;
		}		
	}

	public void addData(String data) {
		records.add(data);
	}

	public boolean hasData() {
		return records.size() > 0;
	}

}
