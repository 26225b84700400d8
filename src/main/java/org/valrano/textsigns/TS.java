/*
 * Bootstraps the plugin: on enable it writes the bundled default config if none exists, starts
 * metrics reporting and registers the sign listener that reads that config; on disable it only
 * logs.
 */
package org.valrano.textsigns;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.valrano.textsigns.bin.listener.SignCreateMSG;
import org.valrano.textsigns.metrics.Metrics;

public class TS extends JavaPlugin{

	
	//Initializing the logger so that stuff can be sent to console
	
	Logger logger = Bukkit.getLogger();

	@Override
	public void onEnable(){
		
		//Creating the configuration file
		 
		this.saveDefaultConfig();
		
		//Starting Metrics.
		
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			logger.warning("[EvilTextSigns] I cant send the data to Metrics! >=(");
			logger.warning("[EvilTextSigns] Do you have a proxy enabled? /=(");
		
		}
		
		
		getServer().getPluginManager().registerEvents(new SignCreateMSG(this), this);
		
		logger.info("[Textsigns] Online");
		
	}
	
	@Override
	public void onDisable(){
		logger.info("[Textsigns] Shutting down...");
	}
}
