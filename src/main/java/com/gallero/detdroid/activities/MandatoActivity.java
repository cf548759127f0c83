/*
 * Shows and edits the arrest warrant that belongs to one case history record, whose id arrives as
 * "historicoAtual" in the launching intent. While the warrant has no suspect, seven spinners offer
 * trait options, and each selection writes the chosen value into the shared Mandato and saves it
 * through MandatoDAO at once. The issue button reloads the saved warrant, asks BandidoDAO for
 * matching bandits and opens a dialog based on the match count. When exactly one bandit is chosen,
 * expedirMandato stores it as the suspect, and mandatoExpedido switches the layout to its
 * read-only issued state. Back and the menu both return to CasoActivity with the same history id.
 */
package com.gallero.detdroid.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gallero.detdroid.R;
import com.gallero.detdroid.db.dao.BandidoDAO;
import com.gallero.detdroid.db.dao.ComidaDAO;
import com.gallero.detdroid.db.dao.CorDAO;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.dao.MandatoDAO;
import com.gallero.detdroid.db.dao.MusicaDAO;
import com.gallero.detdroid.db.dao.OutroDAO;
import com.gallero.detdroid.db.entities.Bandido;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.Mandato;
import com.gallero.detdroid.util.DetDroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MandatoActivity extends SherlockActivity {
	private static final String TAG = "MandatoActivity";
	private CorDAO corDao;
	private Button botaoExpedirMandato;
	private Spinner spnSexo;
	private Spinner spnOlhos;
	private Spinner spnCabelo;
	private Spinner spnPele;
	private Spinner spnComida;
	private Spinner spnMusica;
	private Spinner spnOutro;
	private ComidaDAO comDao;
	private OutroDAO outDao;	
	private MusicaDAO musDao;  	
	private HistoricoDAO hisDao;
	private MandatoDAO manDao;
	/**
	 * Loaded once in onCreate; every spinner listener edits the Mandato reached through it, so all
	 * seven selections accumulate on one object before each save.
	 */
	private Historico historico;
	private HashMap<String, Object> parametros;
	/**
	 * History id read from the intent extras; it is used to load the record and is handed back
	 * when leaving for the case screen.
	 */
	private Integer historicoAtual;
	private Context context;
	private TextView textStatus;
	private TextView textNomeSuspeito;
		
	
    /**
     * Binds the views first because both branches below use them: the not-issued branch fills and
     * wires the spinners, and the issued branch hides them through mandatoExpedido.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandato);
        Log.i(TAG, "Recuperando param");
        parametros = DetDroidUtil.getParams(this.getIntent());
        // The cast assumes the caller stored an Integer under this key; any other type throws
        // ClassCastException here.
        historicoAtual = (Integer) parametros.get("historicoAtual");
        
        context = getApplicationContext();
        hisDao = new HistoricoDAO(context);
        manDao = new MandatoDAO(context);
        corDao = new CorDAO(context);
        
        // Everything after this assumes the record and its Mandato exist, since getMandato() is
        // dereferenced without a null check.
        historico = hisDao.getById(historicoAtual);

        textStatus 			= (TextView) findViewById(R.id.textViewStatusMandato);
        textNomeSuspeito 	= (TextView) findViewById(R.id.textViewNomeBandidoProcurado);
        
        spnSexo 		= (Spinner) findViewById(R.id.spinnerMandatoSexo);
        spnOlhos 		= (Spinner) findViewById(R.id.spinnerMandatoOlhos);
        spnCabelo 		= (Spinner) findViewById(R.id.spinnerMandatoCabelo);
        spnPele 		= (Spinner) findViewById(R.id.spinnerMandatoPele);
        spnComida 		= (Spinner) findViewById(R.id.spinnerMandatoComida);
        spnMusica 		= (Spinner) findViewById(R.id.spinnerMandatoMusica);
        spnOutro 		= (Spinner) findViewById(R.id.spinnerMandatoOutro);
        
        botaoExpedirMandato 	= (Button) findViewById(R.id.buttonExpedirMandato);
        
        // Se o mandato ainda não foi emitido preencha o layout
        if (historico.getMandato().getBandidoSuspeito() == null) {
	        
	        // Not-issued state: status text says the warrant is pending, and the suspect name line
	        // is removed from the layout.
	        textStatus.setText(context.getString(R.string.mandato_nao_expedido));
	        textNomeSuspeito.setVisibility(View.GONE);
	
	
	        // These DAOs are created only in this branch, so the spinner listeners that use them
	        // exist only when the warrant is still open.
	        corDao 			= new CorDAO(context);
	        comDao 			= new ComidaDAO(context);
	        musDao 			= new MusicaDAO(context);
	        outDao 			= new OutroDAO(context);
	        
	        // Sex options are built by hand: the stored value comes first so the spinner opens on
	        // it. For example, a stored female code gives [female, empty, male], and a null value
	        // gives [empty, female, male].
	        List<String> typesListItemsSexo= new ArrayList<String>();
	        
	        String sexoAtual = historico.getMandato().getSexo();
	        if (sexoAtual != null) { typesListItemsSexo.add(sexoAtual); }
	       
	        // The empty entry lets the user clear the sex criterion; selecting it stores an empty
	        // string rather than null.
	        typesListItemsSexo.add("");
	        
	        // Each code is added only if it is not already first in the list, so no option appears
	        // twice.
	        if (!context.getString(R.string.feminino_sigla).equals(sexoAtual)) { typesListItemsSexo.add(context.getString(R.string.feminino_sigla)); }
	        if (!context.getString(R.string.masculino_sigla).equals(sexoAtual)) { typesListItemsSexo.add(context.getString(R.string.masculino_sigla)); }
	
	        // The current value is passed to each DAO list builder, alongside the colour type for
	        // the three colour lists.
	        List<String> typesListItemsOlhos = corDao.getByTipo(DetDroidUtil.TIPO_COR_OLHOS, historico.getMandato().getCorOlhos());
	        
	        List<String> typesListItemsCabelo = corDao.getByTipo(DetDroidUtil.TIPO_COR_CABELO, historico.getMandato().getCorCabelo());
	        
	        List<String> typesListItemsPele = corDao.getByTipo(DetDroidUtil.TIPO_COR_PELE, historico.getMandato().getCorPele());
	        
	        List<String> typesListItemsComida = comDao.getAllForList(historico.getMandato().getComida());
	        
	        List<String> typesListItemsMusica = musDao.getAllForList(historico.getMandato().getMusica());
	        
	        List<String> typesListItemsOutro = outDao.getAllForList(historico.getMandato().getOutro());
	        
	        // All seven spinners share the same adapter setup: a one-line item view for the closed
	        // spinner and the standard dropdown view for the open list.
	        ArrayAdapter<String> spinnerArrayAdapterSexo = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, typesListItemsSexo);
	        spinnerArrayAdapterSexo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnSexo.setAdapter(spinnerArrayAdapterSexo); 
	        
	        ArrayAdapter<String> spinnerArrayAdapterOlhos = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, typesListItemsOlhos);
	        spinnerArrayAdapterOlhos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnOlhos.setAdapter(spinnerArrayAdapterOlhos); 
	        
	        ArrayAdapter<String> spinnerArrayAdapterCabelo = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, typesListItemsCabelo);
	        spinnerArrayAdapterCabelo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnCabelo.setAdapter(spinnerArrayAdapterCabelo);
	        
	        ArrayAdapter<String> spinnerArrayAdapterPele = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, typesListItemsPele);
	        spinnerArrayAdapterPele.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnPele.setAdapter(spinnerArrayAdapterPele); 
	        
	        ArrayAdapter<String> spinnerArrayAdapterComida = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, typesListItemsComida);
	        spinnerArrayAdapterComida.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnComida.setAdapter(spinnerArrayAdapterComida); 
	
	        ArrayAdapter<String> spinnerArrayAdapterMusica = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, typesListItemsMusica);
	        spinnerArrayAdapterMusica.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnMusica.setAdapter(spinnerArrayAdapterMusica);
	        
	        ArrayAdapter<String> spinnerArrayAdapterOutro = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, typesListItemsOutro);
	        spinnerArrayAdapterOutro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spnOutro.setAdapter(spinnerArrayAdapterOutro);
	        
	        // Android calls onItemSelected for the initial selection once the spinner is laid out,
	        // and again whenever the selection changes, so each listener also saves when the
	        // screen first opens.
	        spnSexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        	public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
	                String nome = parent.getItemAtPosition(posicao).toString();
	                Mandato mandado = historico.getMandato();
	               
	                // Sex is stored as the displayed string itself, unlike the other traits, which
	                // are looked up as entities from their description.
	                mandado.setSexo(nome);
	                manDao.update(mandado);
	                
	        	}
	        	
	        	public void onNothingSelected(AdapterView<?> parent) { }
	        });
	        
	        spnOlhos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        	public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
	                String nome = parent.getItemAtPosition(posicao).toString();
	                Mandato mandado = historico.getMandato();
	               
	                // The colour entity is found by both description and colour type, so the same
	                // description can exist for eyes, hair and skin without confusion.
	                mandado.setCorOlhos(corDao.getByDescAndType(nome, DetDroidUtil.TIPO_COR_OLHOS));
	                manDao.update(mandado);
	                
	        	}
	        	
	        	public void onNothingSelected(AdapterView<?> parent) { }
	        });
	        
	        spnCabelo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        	public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
	                String nome = parent.getItemAtPosition(posicao).toString();
	                Mandato mandado = historico.getMandato();
	               
	                mandado.setCorCabelo(corDao.getByDescAndType(nome, DetDroidUtil.TIPO_COR_CABELO));
	                manDao.update(mandado);
	                
	        	}
	        	
	        	public void onNothingSelected(AdapterView<?> parent) { }
	        });
	        
	        spnPele.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        	public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
	                String nome = parent.getItemAtPosition(posicao).toString();
	                Mandato mandado = historico.getMandato();
	               
	                mandado.setCorPele(corDao.getByDescAndType(nome, DetDroidUtil.TIPO_COR_PELE));
	                manDao.update(mandado);
	                
	        	}
	        	
	        	public void onNothingSelected(AdapterView<?> parent) { }
	        });
	        
	        spnComida.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        	public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
	                String nome = parent.getItemAtPosition(posicao).toString();
	                Mandato mandado = historico.getMandato(); 
	                // Food, music and other traits are looked up by description alone, with no
	                // type filter.
	                mandado.setComida(comDao.getByDesc(nome));
	                manDao.update(mandado);
	                
	        	}
	        	
	        	public void onNothingSelected(AdapterView<?> parent) { }
	        });
	        
	        spnMusica.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        	public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
	                String nome = parent.getItemAtPosition(posicao).toString();
	                Mandato mandado = historico.getMandato(); 
	                mandado.setMusica(musDao.getByDesc(nome));
	                manDao.update(mandado);
	                
	        	}
	        	
	        	public void onNothingSelected(AdapterView<?> parent) { }
	        });
	        
	        spnOutro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        	public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
	                String nome = parent.getItemAtPosition(posicao).toString();
	                Mandato mandado = historico.getMandato();
	                
	                mandado.setOutro(outDao.getByDesc(nome));
	                manDao.update(mandado);
	                
	        	}
	        	
	        	public void onNothingSelected(AdapterView<?> parent) { }
	        });
	        
	        // Issuing a warrant only succeeds when the saved criteria narrow the bandits down to
	        // exactly one chosen entry; other counts only show a message.
	        botaoExpedirMandato.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View view) {
	        		Log.i(TAG, "botaoExpedirMandato acionado");
	        		
	        		// Reloads the warrant from the database by id, so the bandit search uses the
	        		// saved values and expedirMandato later writes onto this fresh copy.
	        		final Mandato mandatoAtual = manDao.getById(historico.getMandato().getId());
	        		BandidoDAO banDao = new BandidoDAO(context);
	        		// A BandidoDAO is created on each click; the list is final so the dialog
	        		// button callbacks below can read it.
	        		final List <Bandido> bandidosEncontrados = banDao.getByMandato(mandatoAtual);
	        		
	        		AlertDialog.Builder alertDialog = new AlertDialog.Builder(MandatoActivity.this);
	        		 
	        		 Log.i(TAG, "size"+bandidosEncontrados.size());
	                // Setting Dialog Title
	        		 if (bandidosEncontrados.size() >= 3 ) {
	        			 // Three or more matches: the criteria are too broad, and OK just closes
	        			 // the dialog without issuing.
	        			 alertDialog.setTitle(getApplicationContext().getString(R.string.filtragem_insuficiente));

	        			 // Setting Dialog Message
	        			 alertDialog.setMessage(getApplicationContext().getString(R.string.quantidade_insuficinente));
	                     
	        			 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        			 public void onClick(DialogInterface dialog,int which) {
	        				 
	        			 }
	        			 });	        			 
	        		 } else if (bandidosEncontrados.size() == 2) {
	        			 // Two matches: the message lists both names numbered 1 and 2, and the
	        			 // positive and negative buttons issue the warrant for the first and
	        			 // second bandit respectively.
	        			 alertDialog.setTitle(getApplicationContext().getString(R.string.dois_bandidos_encontratos));

	        			 // Setting Dialog Message
	        			 alertDialog.setMessage(getApplicationContext().getString(R.string.selecione_um_ou_detalhe_mais)+".\n\n1 - "+ bandidosEncontrados.get(0).getNome()+"\n2 - "+bandidosEncontrados.get(1).getNome());
	              
	        			 alertDialog.setPositiveButton("1", new DialogInterface.OnClickListener() {
	        			 public void onClick(DialogInterface dialog,int which) {
	        				 expedirMandato(bandidosEncontrados.get(0), mandatoAtual);
	        			 }
	        			 });
	        			 alertDialog.setNegativeButton("2", new DialogInterface.OnClickListener() {
	        			 public void onClick(DialogInterface dialog,int which) {
	        				 expedirMandato(bandidosEncontrados.get(1), mandatoAtual);
	        			 }
	        			 });
	        			 // The neutral button only closes the dialog, leaving the warrant open for
	        			 // more detail.
	        			 alertDialog.setNeutralButton(context.getString(R.string.back), new DialogInterface.OnClickListener() {	        			 
	        			 public void onClick(DialogInterface dialog,int which) {
	        				 
	        			 }
	        			 });
	        			 
	        		 } else if (bandidosEncontrados.size() == 1) {
	        			 // One match: the bandit's name is the message, and OK issues the warrant
	        			 // for that bandit.
	        			 alertDialog.setTitle(context.getString(R.string.bandido_encontrato));

	        			 // Setting Dialog Message
	        			 alertDialog.setMessage(bandidosEncontrados.get(0).getNome());
	                     
	        			 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        			 public void onClick(DialogInterface dialog,int which) {
	        				 expedirMandato(bandidosEncontrados.get(0), mandatoAtual);
	        			 }
	        			 });
	        		 } else {
	        			 // Zero matches falls here, since the earlier branches cover every count
	        			 // from one upward; OK only closes the dialog.
	        			 alertDialog.setTitle(getApplicationContext().getString(R.string.filtragem_erro));

	        			 // Setting Dialog Message
	        			 alertDialog.setMessage(getApplicationContext().getString(R.string.filtragem_erro_msg));
	                     
	        			 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        			 public void onClick(DialogInterface dialog,int which) {
	        				 
	        			 }
	        			 });
	        		 }
	                
	        		 // Each branch has configured the builder; the dialog is created and shown in
	        		 // one step.
	        		 alertDialog.show();

	        	}

	        });
        } else { // Caso o mandato ja tenha sido expedido
	        // Already issued: skip the spinner setup and go straight to the read-only layout,
	        // which reads the suspect name from this Mandato.
	        mandatoExpedido(historico.getMandato());
        }
    }
    
    
    /**
     * Adds a single back action, shown on the action bar when there is room; returning true makes
     * the menu display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.i(TAG, "Menu acionado");
    	
        menu.add(getApplicationContext().getString(R.string.voltar))
        .setIcon(R.drawable.abs__ic_ab_back_holo_dark)
        .setTitle(getApplicationContext().getString(R.string.voltar))
        .setTitleCondensed(getApplicationContext().getString(R.string.voltar))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    } 
    
    
    /**
     * The item is not inspected, so selecting any menu item goes back to the case screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Log.i(TAG, "direcionando para tela de caso");
    	
    	// Same navigation as onBackPressed: the case screen is started with the current history
    	// id.
    	Intent intent = new Intent(getApplicationContext(), CasoActivity.class);
    	startActivity(DetDroidUtil.setParams(intent, historicoAtual, null, null));
    	// finish() takes this screen off the back stack, so back from the case screen does not
    	// reopen the warrant.
    	finish();
    	
        return true;
    }
    
    
    /**
     * Replaces the default back behaviour, which would only close this screen, with explicit
     * navigation to the case screen.
     */
    @Override
    public void onBackPressed() {
    	Log.i(TAG, "direcionando para tela de caso");
    	
    	Intent intent = new Intent(getApplicationContext(), CasoActivity.class);
    	startActivity(DetDroidUtil.setParams(intent, historicoAtual, null, null));
    	finish();
        return;
    }
    
    
    /**
     * Called only from the dialog buttons, with a bandit from the list built for the given
     * warrant.
     */
    private void expedirMandato(Bandido bandido, Mandato mandatoAtual) {
    	mandatoAtual.setBandidoSuspeito(bandido);
		manDao.update(mandatoAtual);
		// The warrant is read again after saving, so the issued view shows the suspect as stored
		// rather than the in-memory copy.
		mandatoExpedido(manDao.getById(mandatoAtual.getId()));
    }
    
    
    /**
     * Precondition: the Mandato must already have a suspect, because getBandidoSuspeito() is
     * dereferenced without a check. Used both in onCreate and after issuing.
     */
    private void mandatoExpedido(Mandato mandatoAtual) {
    	textStatus.setText(context.getString(R.string.mandato_ja_expedido));
    	// The suspect's name replaces the status-only view, and the name line becomes visible
    	// again after being removed in the pending state.
    	textNomeSuspeito.setText(mandatoAtual.getBandidoSuspeito().getNome());
    	textNomeSuspeito.setVisibility(View.VISIBLE);
    	// Hiding the button prevents a second issue attempt on this screen.
    	botaoExpedirMandato.setVisibility(View.GONE);
    	
    	// The trait labels are looked up here rather than kept as fields because they are only
    	// needed once, to hide them.
    	TextView textLabelCabelo 	= (TextView) findViewById(R.id.textViewMandatoCabelo);
        TextView textLabelComida 	= (TextView) findViewById(R.id.textViewMandatoComida);
        TextView textLabelMusica 	= (TextView) findViewById(R.id.textViewMandatoMusica);
        TextView textLabelOlhos 	= (TextView) findViewById(R.id.textViewMandatoOlhos);
        TextView textLabelOutros 	= (TextView) findViewById(R.id.textViewMandatoOutro);
        TextView textLabelPele 		= (TextView) findViewById(R.id.textViewMandatoPele);
        TextView textLabelSexo 		= (TextView) findViewById(R.id.textViewMandatoSexo);
        
        textLabelCabelo.setVisibility(View.GONE);
        textLabelComida.setVisibility(View.GONE);
        textLabelMusica.setVisibility(View.GONE);
        textLabelOlhos.setVisibility(View.GONE);
        textLabelOutros.setVisibility(View.GONE);
        textLabelPele.setVisibility(View.GONE);
        textLabelSexo.setVisibility(View.GONE);
        
        // Removing the spinners from the layout stops further edits, since their listeners only
        // fire on user selection while visible.
        spnCabelo.setVisibility(View.GONE);
        spnComida.setVisibility(View.GONE);
        spnMusica.setVisibility(View.GONE);
        spnOlhos.setVisibility(View.GONE);
        spnOutro.setVisibility(View.GONE);
        spnPele.setVisibility(View.GONE);
        spnSexo.setVisibility(View.GONE);
    }
    
}
