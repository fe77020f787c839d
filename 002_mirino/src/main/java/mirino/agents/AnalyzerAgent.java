/*
 * Runs the analysis step of a generate, evaluate and analyze cycle as a JADE agent. setup
 * schedules InitialBehavior, which pauses 5000 ms, builds and initializes the Analyzer, then
 * starts WaitForAnalysisRequest. Each GEA-ontology message starts DoAnalysisBehavior, which
 * retries analyze() every 10000 ms until it returns true; AnalysisCompleteBehavior then notifies
 * the generator and waiting resumes. Every step is a one-shot behaviour that adds its successor,
 * so one link of the chain is active at a time, while WaitForRunsCompletedMessage runs beside it
 * from setup and deletes the agent on shutdown.
 */
package mirino.agents;

import jade.core.AID;
import jade.core.Agent;
import jade.core.behaviours.SimpleBehaviour;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.MessageTemplate;

import mirino.analyzers.Analyzer;
import mirino.analyzers.AnalyzerFactory;

public class AnalyzerAgent extends MiriNoAgent {
    /**
     * Created in InitialBehavior; no request can reach DoAnalysisBehavior before that, because
     * WaitForAnalysisRequest is added only after initialization.
     */
    private Analyzer analyzer;
    /**
     * Milliseconds the agent is suspended between analyze() attempts.
     */
    private long timeToWaitInbetweenFileChecks = 10000;
    /**
     * Milliseconds the agent is suspended before the Analyzer is created.
     */
    private long timeToWaitToInitialize = 5000;

    protected void setup() {
        super.setup();
        addBehaviour(new InitialBehavior(this));
        System.out.println("this is a test of the AnalyzerAgent arguments list: StudyDir: " + studyDirName + " StudyFile: " + studyFileName);
        // Added at once rather than after initialization, so the shutdown message is handled
        // between the steps of whatever stage the cycle is in.
        addBehaviour(new WaitForRunsCompletedMessage(this));
    }

    class InitialBehavior extends SimpleBehaviour {
        private boolean finished = false;
        public InitialBehavior(Agent a) {
            super(a);
        }

        public void action() {
            // doWait suspends the whole agent, not just this behaviour, so no other behaviour of
            // this agent runs during the pause.
            myAgent.doWait(timeToWaitToInitialize);
            this.doInitialization();
            myAgent.addBehaviour(new WaitForAnalysisRequest(myAgent));
            finished = true;
        }

        private void doInitialization() {
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is in InitialBehavior");
            output.println("\nAgent " + myAgent.getLocalName() + "  is in InitialBehavior");
            analyzer = AnalyzerFactory.getInstance(studyDirName, studyFileName);
            analyzer.setConfigFile(configFileName);
            analyzer.initialize();
        }

        public boolean done() {
            return finished;
        }
    }

    class WaitForAnalysisRequest extends SimpleBehaviour {

        private boolean finished = false;
        private String message = "DoAnalysis";
        public WaitForAnalysisRequest(Agent a) {
            super(a);
        }

        public void action() {
            output.println("\nAgent " + myAgent.getLocalName() + "  is in waiting for message: " + message);
            System.out.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
            // Only the ontology is matched, so any GEA message counts as a request; its content is
            // logged but never checked, and message serves only in log lines. The distinct
            // RunsCompleted ontology keeps this template from taking the shutdown message.
            MessageTemplate m1 = MessageTemplate.MatchOntology("GEA");
            // receive does not wait; with no match queued, block() below parks this behaviour
            // until a new message arrives, and action runs again.
            ACLMessage msg = myAgent.receive(m1);

            if (msg != null) {
                System.out.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
                output.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
                output.println(msg.toString());
                System.out.println(msg.toString());
                // Ending this waiter means a second GEA message stays queued until
                // AnalysisCompleteBehavior adds a fresh one.
                finished = true;
                myAgent.addBehaviour(new DoAnalysisBehavior(myAgent));
            } else {
                output.println("\nAgent " + myAgent.getLocalName() + " has not received message: " + message);
                block();
            }
        }

        public boolean done() {
            return finished;
        }
    }


    class DoAnalysisBehavior extends SimpleBehaviour {
        private boolean finished = false;
        public DoAnalysisBehavior(Agent a) {
            super(a);
        }

        public void action() {
            // A false result is retried by a new instance; with the 10000 ms delay, a result that
            // becomes ready after 25 s is found on roughly the fourth call, about 30 s in.
            if(analyzer.analyze())
                myAgent.addBehaviour(new AnalysisCompleteBehavior(myAgent));
            else {
                // not ready yet: wait and retry with a fresh behaviour
                myAgent.doWait(timeToWaitInbetweenFileChecks);
                myAgent.addBehaviour(new DoAnalysisBehavior(myAgent));
            }
            // Set on both branches, so this instance always ends after one action; repetition
            // comes only from the new instance added above.
            finished = true;
        }

        public boolean done() {
            return finished;
        }
    }


    class AnalysisCompleteBehavior extends SimpleBehaviour {
        private boolean finished = false;
        public AnalysisCompleteBehavior(Agent a) {
            super(a);
        }

        public void action() {
            System.out.println("\nAgent " + myAgent.getLocalName() + "  has completed Analysis");
            output.println("\nAgent " + myAgent.getLocalName() + "  has completed Analysis");
            sendAnalysisCompleteMessage();
            // Re-arming the request waiter only after the reply is sent keeps one analysis per
            // request in sequence.
            myAgent.addBehaviour(new WaitForAnalysisRequest(myAgent));
            finished = true;
        }

        private void sendAnalysisCompleteMessage() {
            AID r = new AID();
            // The generator is addressed by local name only, so it must run under the name held in
            // MiriNoAgent.generator.
            r.setLocalName(generator);
            // The generator's waiting behaviours match ontology GEA only, so the CompletedAnalysis
            // content is informational there.
            ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
            msg.setSender(myAgent.getAID());
            msg.addReceiver(r);
            msg.setContent("CompletedAnalysis");
            msg.setLanguage("PlainText");
            msg.setOntology("GEA");
            send(msg);
        }

        public boolean done() {
            return finished;
        }

    }
    class WaitForRunsCompletedMessage extends SimpleBehaviour {

        private boolean finished = false;
        private String message = "WaitForRunsCompletedMessage";
        public WaitForRunsCompletedMessage(Agent a) {
            super(a);
        }

        public void action() {
            output.println("\nAgent " + myAgent.getLocalName() + "  is waiting for message: " + message);
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is waiting for message: " + message);
            // Matches the ontology of the generator's shutdown INFORM, not its content.
            MessageTemplate m1 = MessageTemplate.MatchOntology("RunsCompleted");
            ACLMessage msg = myAgent.receive(m1);

            if (msg != null) {
                output.println("\nAgent " + myAgent.getLocalName() + " is outa here!!");
                System.out.println("\nAgent " + myAgent.getLocalName() + " is outa here!!");
                finished = true;
                // Closing the log before doDelete writes out lines still held by the buffered
                // writer.
                output.close();
                myAgent.doDelete();
            } else
                block();
        }

        public boolean done() {
            return finished;
        }
    }

}
