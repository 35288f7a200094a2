/*
 * Runs a dialog where the user moves volumes between an available list and a selected list, then
 * on OK applies the change to a group or a pool through the element catalog proxies. setGroup or
 * setPool must be called before commit, because the flags they set decide which helper
 * utmCommitHandler runs. Each helper handles removals first, either through a confirmation box
 * whose OK button calls deleteCommitHandler or by calling it directly. It then adds only the
 * selected volumes not already present, reports the add results, refreshes the parent's volume
 * table and closes the panel. The toolbar and selection handlers enable Add and Remove only when
 * the matching list has a selection.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.common.Service;
import com.ibm.storage.management.ec.proxy.GroupAndPoolProviderProxy;
import com.ibm.storage.management.ec.proxy.ServiceProviderProxy;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ButtonCmdInfo;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionEvent;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionListener;
import com.ibm.storage.mdm.console.cmn.UICmdResult;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AddVolumesPanel extends RMMultiPanel {

	private Entity m_entity;
	/**
	 * Read by the confirmation callbacks when a button is clicked, not when the prompt is built.
	 */
	private Group m_group;
	private Pool m_pool;
	/**
	 * Marks the panel as editing a group; the flag is never cleared, so also calling setPool makes
	 * commit run both helpers.
	 */
	public void setGroup(Group g)
	{
		m_group = g;
		isGroup = true;
	}
	public void setPool(Pool p)
	{
                 m_pool = p;
		isPool = true;
	}
	
	
	/**
	 * Applies the commit to m_group, with removals before additions; the add step runs whatever
	 * happens in the removal step. Lookups use the group ID from the parent sheet's bean, while
	 * addToGroup uses m_group's own ID.
	 */
	public void GroupHelper(ServiceProviderProxy spp,GroupAndPoolProviderProxy gap,UIVolume [] uiaddVolumes, UIVolume [] uiremVolumes)
	{
 	        String method = "GroupHelper";
		Enter(method);
	  		
		// The parent panel must be a GroupPropertySheet; any other parent fails this cast before
		// any proxy call is made.
		GroupPropertySheet propertiesPanel  = (GroupPropertySheet)this.getParentPanel();		
		GroupPropertySheetBean propBean = (GroupPropertySheetBean) propertiesPanel.getBean();
			
		
		if (uiremVolumes.length == 0) {
				Debug(method, "uiremVolumes.length == 0. Nothing to Remove");
			    }else {
				ElementCatalogResult serviceRes = null;
				String serviceType = "";
				String sessionName = "";
				Entity[] entities = null;
				Service [] services = null;
				try {
					serviceRes = spp.getServicesForGroup(propBean.getGroupId());
					entities = serviceRes.getEntities();
					// A result type of 2 turns the service lookup into an exception, which the
					// catch below shows as a message box; no removal happens then.
					if ( serviceRes.getResultType() == 2) {
							throw new RMConsoleException(serviceRes);
					}
					
					if (entities != null && entities.length != 0) {
							services = new Service[entities.length];
						
							StringBuffer names = new StringBuffer();
							// Each entity is cast to Service; only services of type Replication
							// Manager contribute a name, one per line, to the prompt text.
							for(int i = 0; i < entities.length; i++) {	   	
										services[i] = (Service)entities[i];
										serviceType = services[i].getServiceType();
										if(serviceType.equals("Replication Manager")) {
												sessionName = services[i].getServiceName();
												names.append(sessionName);
										names.append("\n");
									   }
							}
							// Only a group whose services include a Replication Manager session
							// gets the prompt; otherwise the volumes are removed at once.
							if (names.length() > 0) {
									ButtonCmdInfo ok = new ButtonCmdInfo("GROUP_DELETE_VOLUMES_COMMIT", new ConsolePanelActionListener() {
											public void actionPerformed(ConsolePanelActionEvent event) {
											deleteCommitHandler(m_group);
							       }
							   });
								    ButtonCmdInfo cancel = new ButtonCmdInfo("GROUP_DELETE_VOLUMES_CANCEL", new ConsolePanelActionListener() {
										    public void actionPerformed(ConsolePanelActionEvent event) {
												deleteCancelHandler();
									        } 
									});   
									// The collected names are the prompt's single argument; the
									// volumes are removed only through the commit button, and
									// cancel removes nothing.
									this.createMsgBox(ok, cancel).invoke("GROUP_DELETE_VOLUMES_SESSION", new String[] {names.toString()});
								}
								else {
									deleteCommitHandler(m_group);
								}
					} else  {
						    //The group has no services
								deleteCommitHandler(m_group);
					    }
			 } 
			   catch(Exception e) {
				   // A lookup failure shows the exception's message, and the add step below still
				   // runs.
				   ConsoleMsgBoxPanel box = new RMConsoleException (e.getMessage()).getMsgBox(this);
				     if (box != null) {
					  	 	box.invoke();
					   }  
           	    }
	}//end uiremVolumes.length() != 0
		
				


		// Only IDs are sent to the catalog, so each selected UIVolume is reduced to its ID here.
		String[] volumes = new String[uiaddVolumes.length];
		for (int i=0; i<volumes.length; i++) {
			volumes[i] = uiaddVolumes[i].getID();
		}
			
		ElementCatalogResult addRes = null;
		ElementCatalogResult alreadyThere = null;
		try {		  
				// Current members are read so that selected volumes already in the group are not
				// sent again.
				alreadyThere = gap.getGroupEntries(propBean.getGroupId());
				Entity[] existingEntities = alreadyThere.getEntities();
				Element[] existingElements = new Element[existingEntities.length];
				ArrayList additions = new ArrayList();
			 
			    /*The elements in the panel must be unique(add the non unique elements).
                        They must do the same on remove, if they allow group admin to decide 
                        to remove a subset from them.
			                   Tricky part is:
			                   if the element is from a different group 
			                   and is not already in the group
				                we have no way of knowing if user has permissions to add
				                it to the group, so it will be the decision of the ec 
				                to add it to the list or not.*/
			    boolean isFound = false;
			    for (int j=0;j<existingEntities.length; j++)
			    {
				     existingElements[j] = (Element) existingEntities[j];
			    }

		     
		     // Linear search of each selected ID against every member ID; isFound is reset after a
		     // match so the next volume starts clean. For example, selected A, B, C with B already
		     // a member leaves additions A and C.
		     for (int k=0;k<volumes.length;k++)
		     {
			     for (int l=0;l<existingElements.length;l++)
			     {
			             if(existingElements[l].getElementID().equals(volumes[k]))
			             {	
				            isFound = true;
				            break;
			             }
		               }
		      
	
			      if(isFound)
			            isFound = false;
		          else
			            additions.add(volumes[k]);	
                     }	
			
			 // Copies the additions into an array of exactly their size, so addToGroup gets only
			 // new IDs and may get an empty array when every selected volume was already a member.
			 volumes = new String[additions.size()];
			 int t =0;
			 Iterator p = additions.iterator();
			 while(p.hasNext())
			 {
		              volumes[t] = (String) p.next();
			      t++;	          
			 }
			 
				addRes = gap.addToGroup(m_group.getGroupID(), volumes);
			 
				
				volumes = new String[0];
	} catch (Exception e) {
			  	// An add failure shows a message and returns before the table refresh and close,
			  	// so the panel stays open.
			  	ConsoleMsgBoxPanel box = 	new RMConsoleException("GROUP_ADD_VOLUMES")
					.getMsgBox(this);
					if (box != null) {
						box.invoke();
						}
			  	Debug(method, "exception occurred while adding to group", e);
			return;
		}

		ECResult[] ecRes = addRes.getECresults();
		if (ecRes != null) {
			boolean isShowable = false;
			
			// A single result of type 1 or 2 is enough to show one message box that carries all
			// the results.
			for (int i = 0; i < ecRes.length; i++) {
				if (ecRes[i].getResultType() == 2 ||
					ecRes[i].getResultType() == 1) {
					isShowable = true;
					break;
				}
			}
			
			if (isShowable) {
				ConsoleMsgBoxPanel box = 	new RMConsoleException(
					new UICmdResult("GROUP_ADD_VOLUMES", 
						RMConfig.getPackage().getMdmResourceMsgBundle()),
					ecRes).getMsgBox(this);
				if (box != null) {
					box.invoke();
				}
			}
		} else {
			Debug(method, "ecRes is null");
		}
		// The parent table gets every selected volume, including those that were already members,
		// not only the ones sent to addToGroup.
		propBean.updateTable(uiaddVolumes);
			this.getParentUtm().refreshElement("VolumesTable");
			
			

		
		
		
		this.closePanelByCommit();

		Exit(method);
	}
		


	/**
	 * Pool counterpart of GroupHelper, with the same removal-then-add order. The parent panel is
	 * cast to PoolPropertiesPanel, and m_pool's ID is used for every lookup. The removal lookup
	 * goes through RMConfig's GP proxy rather than the gap argument.
	 */
	public void PoolHelper(ServiceProviderProxy spp, GroupAndPoolProviderProxy gap,
			UIVolume [] uiaddVolumes, UIVolume [] uiremVolumes) {

		String method = "utmCommitHandler";
		Enter(method);

		AddVolumesBean bean = (AddVolumesBean) this.getBean();

		// UIaddVolumes will be what's added to the pool.
		PoolPropertiesPanel propertiesPanel  = (PoolPropertiesPanel)this.getParentPanel();
		PoolsPropertiesBean propBean = (PoolsPropertiesBean) propertiesPanel.getBean();

		if (uiremVolumes.length == 0) {
				Debug(method, "No Volumes to Remove");
		}

		else {
		
				ElementCatalogResult serviceRes=null;

				try {
					
					// Each returned entity must be an Element whose users table holds a non-empty
					// SERVICES vector; a missing key or an empty vector throws, and the catch
					// below shows that message instead of removing anything.
					serviceRes = RMConfig.getInstance().getGPProxy().getElementsFromPool(m_pool.getPoolID(),false);
					Entity[] managedEntities = serviceRes.getEntities(); 
					if (managedEntities.length != 0) 
					{
							StringBuffer sessionNames = new StringBuffer();
							//only the first service using each element is listed
							for(int i = 0; i < managedEntities.length; i++)
							{

								Hashtable tb = ((Element)managedEntities[i]).getListofUsers();
								Vector sessionValues = (Vector)tb.get("SERVICES");
								String sessionID = (sessionValues.elementAt(0).toString());
								sessionNames.append(sessionID);
								sessionNames.append("\n");
								
							}
	
						if (sessionNames.capacity() > 0) {
							ButtonCmdInfo ok = new ButtonCmdInfo("POOLS_DELETE_VOLUMES_YES", new ConsolePanelActionListener() {
								public void actionPerformed(ConsolePanelActionEvent event) {
									deleteCommitHandler(m_pool);
						        }
							});
							ButtonCmdInfo cancel = new ButtonCmdInfo("POOLS_DELETE_VOLUMES_NO", new ConsolePanelActionListener() {
								 public void actionPerformed(ConsolePanelActionEvent event) {
									 deleteCancelHandler();
					                }
							});   
							this.createMsgBox(ok, cancel).invoke("POOL_DELETE_VOLUMES_SESSION", new String[] {sessionNames.toString()});
						}//end if sessionnames.capacity() > 0		
					     }else{
									// An empty pool listing removes directly, without prompting.
									deleteCommitHandler(m_pool);
					     }
					   
					} catch(Exception e) {
							ConsoleMsgBoxPanel box = new RMConsoleException (e.getMessage()).getMsgBox(this);
							if (box != null) {
								box.invoke();
							}
						}        
				}//end else  uiremVolumes.length() > 0
		
				
		// As GroupHelper, this goes on when only removals were requested, so addToPool may get
		// an empty array and the panel still closes.
		if (uiaddVolumes.length == 0 && uiremVolumes.length == 0) {
					Debug(method, "No Volumes to add or Remove");
					// Returning here skips closePanelByCommit, so the panel stays open.
					return;
				}

		else {
			
		String[] volumes = new String[uiaddVolumes.length];
		for (int i=0; i<volumes.length; i++) {
			volumes[i] = uiaddVolumes[i].getID();
		}
			
		ElementCatalogResult addRes = null;
		ElementCatalogResult alreadyThere = null;
		try {
		  
			// The single-argument pool lookup supplies the current members for the same duplicate
			// filter as GroupHelper.
			alreadyThere = gap.getElementsFromPool(m_pool.getPoolID());
			Entity[] existingEntities = alreadyThere.getEntities();
			Element[] existingElements = new Element[existingEntities.length];
			ArrayList additions = new ArrayList();
		 
		    /*The elements in the panel must be unique(add the non unique elements).
                        They must do the same on remove, if they allow pool admin to decide 
                        to remove a subset from them.
		                   Tricky part is:
		                   if the element is from a different pool 
		                   and is not already in the pool
			                we have no way of knowing if user has permissions to add
			                it to the pool, so it will be the decision of the ec 
			                to add it to the list or not.*/
		    boolean isFound = false;
		    for (int j=0;j<existingEntities.length; j++)
		    {
		     existingElements[j] = (Element) existingEntities[j];
		    }

		     // For each selected ID the inner loop stops at the first matching member; unmatched
		     // IDs go into additions.
		     for (int k=0;k<volumes.length;k++)
		     {  
			for (int l=0;l<existingElements.length;l++)
			{
			      if(existingElements[l].getElementID().equals(volumes[k]))
			      {	
			        isFound = true;
			        break;
			      }
		        }
	
			if(isFound)
			  isFound = false;
	             else
			   additions.add(volumes[k]);
                      }	
			
					
			
			volumes = new String[additions.size()];
			int t =0;
			Iterator p = additions.iterator();
			while(p.hasNext())
			{
			  volumes[t] = (String) p.next();
		          t++;	          
			}
			
		     addRes = gap.addToPool(m_pool.getPoolID(), volumes);

			
			} catch (Exception e) {
			  	// An add failure returns before the refresh and close, leaving the panel open.
			  	ConsoleMsgBoxPanel box = 	new RMConsoleException("POOL_ADD_VOLUMES")
					.getMsgBox(this);
				if (box != null) {
						box.invoke();
					}
			  	Debug(method, "exception occurred while adding to pool", e);
				return;
			}

			ECResult[] ecRes = addRes.getECresults();
			if (ecRes != null) {
				boolean isShowable = false;
				
				for (int i = 0; i < ecRes.length; i++) {
					if (ecRes[i].getResultType() == 2 ||
						ecRes[i].getResultType() == 1) {
						isShowable = true;
						break;
					}
				}
				
				if (isShowable) {
					ConsoleMsgBoxPanel box = 	new RMConsoleException(
						new UICmdResult("POOL_ADD_VOLUMES", 
							RMConfig.getPackage().getMdmResourceMsgBundle()),
						ecRes).getMsgBox(this);
					if (box != null) {
						box.invoke();
					}
				}
			} else {
				Debug(method, "ecRes is null");
			}
            
	    // As in GroupHelper, all selected volumes are passed, not only the new ones.
	    propBean.updateVolumesTable(uiaddVolumes);
	
	    this.getParentUtm().refreshElement("VolumesTable");
           
	    this.closePanelByCommit();

	    Exit(method);
	}

      }


	/**
	 * Handle action events from the panel toolbar buttons
	 */	
	public void utmActionHandler(TaskActionEvent event) {
		String method = "utmActionHandler";
		Enter(method);
		Debug(method, event.toString());
		AddVolumesBean bean = (AddVolumesBean) this.getBean();
		
		// get the task manager that fired the event
		String s = event.getElementName();
		// The event source is the task manager whose widgets are refreshed and toggled below.
		UserTaskManager utm = (UserTaskManager) event.getSource();
	
		if (s.compareTo("Add") == 0) {
			try {
				// Moves the highlighted available volumes into the selected list; Add stays
				// disabled until utmSelectionHandler sees a new available selection.
				bean.getCandidateItemsWidgetBean().addSelectedItems();
				utm.refreshElement("AvailableVolumes");
				utm.setEnabled("Add", false);
			} catch (ConsoleException e) {
				// On failure the error box is shown and the lists are not refreshed.
				e.getMsgBox(this).invoke();
				Exit(method);
				return;
			}
		}
		else if (s.compareTo("Remove") == 0) {
			try {
				bean.getCandidateItemsWidgetBean().removeSelectedItems();
				utm.refreshElement("SelectedVolumes");
				utm.setEnabled("Remove", false);
			} catch (Exception e) {
							// Removal errors use the group message key whether the panel edits a
							// group or a pool.
							ConsoleMsgBoxPanel box = 	
						  	new RMConsoleException("GROUP_DEL_VOLUMES")
							.getMsgBox(this);
							if (box != null) {
									box.invoke();
						        }
			}
		}
		else if (s.compareTo("SelectAll") == 0) {
			// Select All highlights every available item, so Add is enabled at once instead of
			// waiting for a selection event.
			bean.getCandidateItemsWidgetBean().selectAllAvailableItems();
			utm.setEnabled("Add", true);
		}		
			
		Exit(method);
	}

	/**
	 * Handler for the main panel OK button
	 */
	public void utmCommitHandler(TaskActionEvent event) {
		String method = "utmCommitHandler";
		Enter(method);
		AddVolumesBean bean = (AddVolumesBean) this.getBean();	
                UIVolume[] uiaddVolumes = bean.getSelectedVolumes(); 
                // The bean derives the removed volumes from the current selection, so both arrays
                // describe the selected list at the moment OK is pressed.
                UIVolume [] uiremVolumes = bean.getRemovedVolumes(uiaddVolumes);

		GroupAndPoolProviderProxy gap = null;
		ServiceProviderProxy spp = null;

		try {
			// If either proxy cannot be obtained, its message is shown and the commit stops before
			// any change.
			spp = RMConfig.getInstance().getSPProxy();
		} catch (RMConsoleException re) {
			( re).getMsgBox(this).invoke();
			return;
		}
		try {
			gap = RMConfig.getInstance().getGPProxy();
		} catch (RMConsoleException re) {
			(re).getMsgBox(this).invoke();
			return;
		}
		
		// This early return leaves the panel open, since closing happens only inside the helpers.
		if(uiremVolumes.length == 0 && uiaddVolumes.length == 0)
			return; // nothing has to be done.
	
	        if( uiremVolumes.length == 0 )
		{
			Debug(method, "elements.length == 0. Nothing to Remove");
		}
		//the helpers compare the selected volumes with the existing
		//entries and only add the ones that are not already there.
              if(isGroup)
	      	GroupHelper(spp,gap,uiaddVolumes,uiremVolumes);
              if(isPool)
                PoolHelper(spp,gap,uiaddVolumes, uiremVolumes);

  }//end utmCommitHandler


	/**
	 * Selection handler for the main panel table widgets
	 */
	public void utmSelectionHandler(TaskSelectionEvent event) {
		String method = "utmSelectionHandler";
		Enter(method);
		AddVolumesBean bean = (AddVolumesBean) this.getBean();
		String s = event.getElementName();
		// Widget values are stored into the bean first, so the selection arrays read below are
		// current.
		this.getCurrentUtm().storeAllElements();
		if (s.equals("Devices")) {
			// A change in the Devices list reloads the candidate volumes from the task manager.
			bean.updateVolumes(this.getCurrentUtm());
		}
		int[] availableSelection = bean.getCandidateItemsWidgetBean().getAvailableTableSelection();
		int[] selectedSelection = bean.getCandidateItemsWidgetBean().getSelectedTableSelection();
		
		// A null selection array leaves the button as it was; an empty one disables it.
		if (availableSelection != null) {
			if (availableSelection.length > 0) {
				this.getCurrentUtm().setEnabled("Add", true);
			} else {
				this.getCurrentUtm().setEnabled("Add", false);
			}
		}
		
		if (selectedSelection != null) {
			if (selectedSelection.length > 0) {
				this.getCurrentUtm().setEnabled("Remove", true);
			} else {
				this.getCurrentUtm().setEnabled("Remove", false);
			}
		}		

		Exit(method);
	}
	
	
	/**
	 * Cancel path of the removal prompt: no removal call is made, so the volumes stay in the group
	 * or pool, while the additions made by the helper still go through.
	 */
	protected void deleteCancelHandler() {

				String m = "deleteCommitHandler";
				Enter(m);

				this.getCurrentUtm();
				this.getParentUtm();

				Exit(m);


	}//end deletecancelhandler


			/**
			 * Removes, from the given group or pool, the volumes the bean reports as removed,
			 * limited to those still listed as members. Membership is re-read through a hashtable
			 * query keyed by groupID or poolID, and the first returned entity is taken as the
			 * group or pool. A null argument, or one that is neither a Group nor a Pool, does
			 * nothing. Failures appear as message boxes and are not rethrown.
			 */
			protected void deleteCommitHandler(Entity groupOrPool) {

				String m = "deleteCommitHandler";
				Enter(m);



				AddVolumesBean bean = (AddVolumesBean) this.getBean();	
            
                 
				ElementCatalogResult remRes = null;
				
				//Only the storage volumes that were previously added to the group.
				Element [] elements = bean.getRemovedElements(bean.getSelectedVolumes());
				Element [] currentElements = null;
				// Sized for every removed element; the match loop fills only the first counter
				// slots.
				String[] removableNames = new String[elements.length];
				Hashtable hash = new Hashtable();
				
				
				GroupAndPoolProviderProxy gap = null;
				try {
					// Without the GP proxy the removal is abandoned after its message box.
					gap = RMConfig.getInstance().getGPProxy();
				} catch (RMConsoleException re) {
					( re).getMsgBox(this).invoke();
					return;
				}

		   		if(groupOrPool != null && groupOrPool instanceof Group)
				{


					hash.put("groupID",((Group)groupOrPool).getGroupID());

							try {
								remRes = gap.getGroupEntries(hash);
								remRes.getECresults();
								// The first returned entity supplies both the member list and the
								// ID passed to removeFromGroup; an empty result throws and ends in
								// the generic message.
								currentElements = ((Group)remRes.getEntities()[0]).getElements();
							    String groupName = ((Group)remRes.getEntities()[0]).getGroupID();

								int counter = 0;
							        // Keeps only removed IDs that match a current member. With
							        // removed V1 and V2 and members V2 and V3, only V2 is written,
							        // at index 0, and counter ends at 1.
							        for(int i = 0; i < currentElements.length; i++)
								{      for(int j = 0; j < elements.length;j++)
								      {
									      if(elements[j].getElementID().equals(currentElements[i].getElementID()))
								    	  {
											  removableNames[counter] = elements[j].getElementID();
										      counter++;
								          }
								       }
								}
										ElementCatalogResult remove = gap.removeFromGroup(groupName,removableNames);
										ECResult[] removeResult = remove.getECresults();
						for (int k = 0; k < removeResult.length; k++) {
									// A result of type 2 is thrown as an RMConsoleException
									// carrying all the results, which the catch then uses directly
									// for its box; any other exception gets the generic
									// GROUP_DEL_VOLUMES message.
									if (removeResult[k].getResultType() == 2){
										throw new RMConsoleException(
													new UICmdResult("GROUP_DEL_VOLUMES",
													RMConfig.getPackage().getMdmResourceMsgBundle()),
													removeResult);
									}
						}
								} catch (Exception e) {
									  ConsoleMsgBoxPanel box = 	(e instanceof RMConsoleException ? (RMConsoleException) e : new RMConsoleException("GROUP_DEL_VOLUMES"))
																.getMsgBox(this);
									  if (box != null) {
										  box.invoke();
									  }
								}

				}else if (groupOrPool != null && groupOrPool instanceof Pool) {

							hash.put("poolID",((Pool)groupOrPool).getPoolID());
							try {
								// Same steps as the group branch, keyed by poolID and reported
								// under POOL_REMOVEELEMENT_ERROR.
								remRes = gap.getPoolEntries(hash);
								remRes.getECresults();
								currentElements = ((Pool)remRes.getEntities()[0]).getElements();
								String poolName = ((Pool)remRes.getEntities()[0]).getPoolID();
								int counter = 0;  
							        for(int i = 0; i < currentElements.length; i++)
								{      for(int j = 0; j < elements.length;j++)
								        {
							                   // The same member-match filter as the group branch
							                   // fills removableNames from index 0.
							                   if(elements[j].getElementID().equals(currentElements[i].getElementID()))
								        {
											 removableNames[counter] = elements[j].getElementID();
										         counter++;
								        }
								}
								}
							
										ElementCatalogResult remove = gap.removeFromPool(poolName,removableNames);
										ECResult[] removeResult = remove.getECresults();
							
							for (int k = 0; k < removeResult.length; k++) {
									if (removeResult[k].getResultType() == 2){
										throw new RMConsoleException(
													new UICmdResult("POOL_REMOVEELEMENT_ERROR",
													RMConfig.getPackage().getMdmResourceMsgBundle()),
													removeResult);
									}
						}
								} catch (Exception e) {
									  ConsoleMsgBoxPanel box = 	(e instanceof RMConsoleException ? (RMConsoleException) e : new RMConsoleException("POOL_REMOVEELEMENT_ERROR"))
																.getMsgBox(this);
									  if (box != null) {
										  box.invoke();
									  }
								}

					 }

				Exit(m);
		}


		/**
		 * Get a list as an array of Strings of the lists whose selections
		 * can be cleared by the panel bean
		 */
		protected String[] listSelectableNames() {
			// The Devices, available and selected lists, whose selections the bean may clear.
			return new String[] {"Devices", "AvailableVolumes","SelectedVolumes"};
		}
/**
 * Set by setGroup and setPool and never cleared; utmCommitHandler runs GroupHelper, PoolHelper or
 * both according to these flags.
 */
private boolean isGroup = false;             
private boolean isPool = false;  
}
