/*
 * Singleton bookkeeping for the numbered files dataAnalyseN.txt. Files from startFileIndex to
 * endFileIndex are unsent, endFileIndex is the file being filled, and pendingCount is how many
 * lines it holds. Writers take names from nextFileName, the sender reads names from startFileIndex
 * and calls markFileSent after each file, and saveConfig and loadConfig persist the three counters
 * in config.txt. The seeding flag makes the next write start a new file, so lines are not added to
 * a file while it is sent.
 */
package com.sdk.dataAnalyse;

import java.util.Map;

public class FileState {
	//是否在播种
	int seedFlag = 0; 
	//配置文件是否加载有误
	public static  boolean configMissing = false;
	private static FileState instance = null;
	//是否需要播种
	public boolean seedNeeded = false;
	//当前索引等待写入文件的数据
	public int pendingCount = 0;
	//发送索引开始
	public int startFileIndex = 0;	
	//写入索引结束
	int endFileIndex = 0;

	public static FileState getInstance()
	{
		if (instance == null)
			instance = new FileState();
		return instance;
	}
	
	//写入霎那的文件数-发送霎那的文件数
	public int getPendingFiles()
	{
		int files = endFileIndex - startFileIndex;
		// Example: start 2, end 5, pendingCount 30 gives 4 files, indices 2 to 5. With
		// pendingCount 0 the end index is not counted, giving 3.
		return (pendingCount != 0) ? (files + 1) : files;
	}
	
	public String nextFileName() {
		//记录占满或者是播种完毕培植,编号追加
		if (pendingCount >= 100 || isSeeding()) {
			endFileIndex += 1;
		}
		if(isSeeding())
		{
			//播种完毕标识播种结束
			setSeeding(false);
		}
		return "dataAnalyse"+ endFileIndex + ".txt";
		
	}
	//返回指定的文件名
	public String fileName(int index)
	{
		return "dataAnalyse"+ index + ".txt";
	}
	
	//删除播种完毕的文件
	public void markFileSent()
	{
		//首先删除播种完毕的文件，再重置配置文件
       FileStore.deleteFile(currentFileName());
       // When the last file is sent, start equals end and pendingCount drops to 0, which makes
       // needsSeed false. Otherwise start moves to the next file.
       if (startFileIndex == endFileIndex) {
    	   pendingCount = 0;
			} else {
				startFileIndex += 1;
			}
   }
	
	public void setSeeding(boolean seedState)
	{		
		//是否播种中,只有播种完毕后才能写入数据到本地防止本地数据被播种
		if (seedState)
			seedFlag = 1;
		else
			seedFlag = 0;
	}
	
	public boolean isSeeding()
	{
		return seedFlag == 1;
	}
	
	//当前播种文件
	public String currentFileName()
	{
		String fn = "";
		// Gives "" when startFileIndex is past endFileIndex.
		if (startFileIndex < endFileIndex) {
			fn = "dataAnalyse" + startFileIndex + ".txt";
		} else {
			if (startFileIndex == endFileIndex) {
				fn = "dataAnalyse" + endFileIndex + ".txt";
			}
		}
		return fn;
	}
	
	public void saveConfig()
	{		
		String config = "m_endFileDataNumber=" + pendingCount + "\n";
		config = config + "m_startFileIndex=" + startFileIndex + "\n";
		config = config + "m_endFileIndex=" + endFileIndex;
		
		AnalyticsSdk.logVerbose("m_endFileDataNumber end= " + FileState.getInstance().pendingCount);
		
		// An existing config is rewritten via configCopy.txt, and config.txt is replaced only if
		// that write and the delete both succeed. A failed write therefore leaves the old file in
		// place.
		if (FileStore.fileExists("config.txt")) {
			// 首先复制一份配置文件，然后删除原有配置文件，最后把复制的文件重命名即可
			if (FileStore.writeFile("configCopy.txt", config, false)) {
				if (FileStore.deleteFile("config.txt")) {
					FileStore.renameFile("configCopy.txt", "config.txt");
				}
			}
		} else {
			FileStore.writeFile("config.txt", config, false);
		}
	}
	
	//防止发送文件越来越多
	public void cleanupSent()
	{
		//未发送的文件超过1000个时清理
	    if (getPendingFiles() > 1000) {
		//删除最早的100个未发送文件
       for(int i = 0; i < 100; ++i)
		{
		
        		  // Deletes the 100 oldest files and moves startFileIndex past them, for example
        		  // from 7 to 107.
        		  FileStore.deleteFile("dataAnalyse" + startFileIndex + ".txt");    				 
        		  startFileIndex += 1;        		
		}
       saveConfig();
	    }   
	}
	
	/**
	 * Example: start 4, end 4, pendingCount 0 gives false; any lines in the current file or a
	 * second pending index gives true.
	 */
	public boolean needsSeed() {
		//是否有需要播种的文件
		boolean canSend = (pendingCount != 0) || (startFileIndex != endFileIndex);
		AnalyticsSdk.logVerbose("isCanNeed = " + canSend);
		return canSend;
	}
	
	public void loadConfig()
	{   
		try {
			if (FileStore.fileExists("config.txt")) {
				String config = FileStore.readFile("config.txt");
				Map<String, String> paraMap = NetworkUtil.parseParams(config,
						"\n", "=");
				
				boolean keyMissing = false;
				String num =  paraMap.get("m_endFileDataNumber");
				// A missing key marks the config as broken. A non-numeric value throws and reaches
				// the catch, which also calls resetFiles.
				if(num !="" && num !=null){
					this.pendingCount = Integer.parseInt(num);
				} else {
					keyMissing = true;				
				}
				
				num = paraMap.get("m_startFileIndex");
				if(num !="" && num !=null){
					this.startFileIndex = Integer.parseInt(num);
				} else {
					keyMissing = true;					
				}
				
				num = paraMap.get("m_endFileIndex");
				if(num !="" && num !=null){
					this.endFileIndex = Integer.parseInt(num);
				} else {
					keyMissing = true;				
				}
				String maxFileDataNumber = paraMap.get("m_maxFileDataNumber");
				AnalyticsSdk.logVerbose("m_maxFileDataNumber = " + maxFileDataNumber);
				// configMissing is true only when config.txt does not exist. Counters parsed
				// before a missing key keep their new values.
				configMissing = false;
				
				if(keyMissing)resetFiles();
			} else {
				configMissing = true;
			}
		} catch (Exception e) {
			this.resetFiles();
			e.printStackTrace();
		}
	}
	
	//重置本次的缓存文件
	public void resetFiles() {
		try {
			
			//删除config
			FileStore.deleteFile("config.txt");
			
			//删除发送文件
			String fileName;
			//最大数量
			for (int i = 0; i < 1000; i++) {
				// Only indices 0 to 999 are checked, so files with higher numbers are left in
				// place.
				fileName = "dataAnalyse" +i+ ".txt";
				System.out.println("fileName = " + fileName);
				if (FileStore.fileExists(fileName)) {
					System.out.println("fileName have = "+fileName);
					FileStore.deleteFile(fileName);
				}else{
					System.out.println("fileName no = "+fileName);
					continue; //已发送的文件不在了，后面的仍要删除
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
