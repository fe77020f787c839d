/*
 * Coordinates the study as a JADE agent: it calls its Generator, has the evaluator and analyzer
 * agents act, and repeats until generation reports completion. Control passes through one-shot
 * behaviours that each add the next, from DoGenerationBehavior through RequestEvaluateBehavior,
 * WaitForEvaluationComplete, RequestAnalysisBehavior and WaitForAnalysisComplete back to
 * DoGenerationBehavior. Peers are addressed by the local names inherited from MiriNoAgent, and all
 * request and reply traffic uses ontology GEA. When generate() reports completion, RunsCompleted
 * sends the shutdown INFORM to the other three agents and deletes this one.
 */
package mirino.agents;

import jade.core.AID;
import jade.core.Agent;
import jade.core.behaviours.SimpleBehaviour;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.MessageTemplate;

import mirino.generators.Generator;
import mirino.generators.GeneratorFactory;

public class GeneratorAgent extends MiriNoAgent {
    /**
     * Hides the inherited name constant generator, so inside this class generator means this
     * object, while evaluator, analyzer and starter still resolve to MiriNoAgent's name strings.
     */
    private Generator generator;

    protected void setup() {
        super.setup();
        // Unlike the analyzer and evaluator, this agent initializes with no pause before its first
        // step.
        addBehaviour(new InitialBehavior(this));
        System.out.println("this is a test of the GeneratorAgent arguments list: StudyDir: " + studyDirName + " StudyFile: " + studyFileName);
    }

    class InitialBehavior extends SimpleBehaviour {
        private boolean finished = false;
        public InitialBehavior(Agent a) {
            super(a);
        }

        public void action() {
            this.doInitialization();
            // The first generate() call follows initialization directly; no request is sent before
            // it.
            myAgent.addBehaviour(new DoGenerationBehavior(myAgent));
            finished = true;
        }

        private void doInitialization() {
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is in InitialBehavior");
            output.println("\nAgent " + myAgent.getLocalName() + "  is in InitialBehavior");
            generator = GeneratorFactory.getInstance(studyDirName, studyFileName);
            generator.setConfigFile(configFileName);
            generator.initialize();
        }

        public boolean done() {
            return finished;
        }
    }

    class RequestEvaluateBehavior extends SimpleBehaviour {
        private boolean finished = false;
        public RequestEvaluateBehavior(Agent a) {
            super(a);
        }
        public void action() {
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is in RequestEvaluateBehavior");
            output.println("\nAgent " + myAgent.getLocalName() + "  is in RequestEvaluateBehavior");
            sendRequestEvaluateMessage();
            // The reply waiter is added after the request is sent; a reply that arrives before it
            // runs stays in the message queue and is still read.
            myAgent.addBehaviour(new WaitForEvaluationComplete(myAgent));
            finished = true;
        }

        private void sendRequestEvaluateMessage() {
            AID r = new AID();
            // evaluator here is MiriNoAgent's name constant, so the evaluator agent must run under
            // that local name.
            r.setLocalName(evaluator);
            ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
            msg.setSender(myAgent.getAID());
            msg.addReceiver(r);
            // The evaluator's waiter matches ontology GEA only, so the DoExcursions content is
            // informational there.
            msg.setContent("DoExcursions");
            msg.setLanguage("PlainText");
            msg.setOntology("GEA");
            send(msg);
        }

        public boolean done() {
            return finished;
        }

    }
    class WaitForEvaluationComplete extends SimpleBehaviour {
        private boolean finished = false;
        private String message = "EvaluationComplete";
        public WaitForEvaluationComplete(Agent a) {
            super(a);
        }

        public void action() {
            output.println("\nAgent " + myAgent.getLocalName() + "  is in waiting for message: " + message);
            System.out.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
            // Any GEA message ends this wait whatever its content; EvaluationComplete in message
            // is used only for logging, and the cycle relies on the next GEA message being the
            // evaluator's reply.
            MessageTemplate m1 = MessageTemplate.MatchOntology("GEA");
            ACLMessage msg = myAgent.receive(m1);

            if (msg != null) {
                System.out.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
                output.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
                output.println(msg.toString());
                System.out.println(msg.toString());
                finished = true;
                // Analysis is requested only after the evaluator has replied, keeping the two
                // steps strictly in sequence.
                myAgent.addBehaviour(new RequestAnalysisBehavior(myAgent));
            } else {
                output.println("\nAgent " + myAgent.getLocalName() + " has not received message: " + message);
                block();
            }
        }

        public boolean done() {
            return finished;
        }
    }

    class RequestAnalysisBehavior extends SimpleBehaviour {
        private boolean finished = false;
        public RequestAnalysisBehavior(Agent a) {
            super(a);
        }
        public void action() {
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is in RequestAnalysisBehavior");
            output.println("\nAgent " + myAgent.getLocalName() + "  is in RequestAnalysisBehavior");
            sendRequestAnalysisMessage();
            myAgent.addBehaviour(new WaitForAnalysisComplete(myAgent));
            finished = true;
        }

        private void sendRequestAnalysisMessage() {
            AID r = new AID();
            // analyzer is MiriNoAgent's name constant, so the analyzer agent must run under that
            // local name.
            r.setLocalName(analyzer);
            ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
            msg.setSender(myAgent.getAID());
            msg.addReceiver(r);
            msg.setContent("DoAnalysis");
            msg.setLanguage("PlainText");
            msg.setOntology("GEA");
            send(msg);
        }

        public boolean done() {
            return finished;
        }

    }
    class WaitForAnalysisComplete extends SimpleBehaviour {
        private boolean finished = false;
        private String message = "CompletedAnalysis";
        public WaitForAnalysisComplete(Agent a) {
            super(a);
        }

        public void action() {
            output.println("\nAgent " + myAgent.getLocalName() + "  is in waiting for message: " + message);
            System.out.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
            // Matches GEA only; the analyzer's CompletedAnalysis content is logged but not
            // checked.
            MessageTemplate m1 = MessageTemplate.MatchOntology("GEA");
            ACLMessage msg = myAgent.receive(m1);

            if (msg != null) {
                System.out.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
                output.println("\nAgent " + myAgent.getLocalName() + " is in waiting for message: " + message);
                output.println(msg.toString());
                System.out.println(msg.toString());
                finished = true;
                // Closes the loop: each completed analysis leads to the next generate() call.
                myAgent.addBehaviour(new DoGenerationBehavior(myAgent));
            } else {
                output.println("\nAgent " + myAgent.getLocalName() + " has not received message: " + message);
                block();
            }
        }

        public boolean done() {
            return finished;
        }
    }

    class DoGenerationBehavior extends SimpleBehaviour {
        private boolean finished = false;
        public DoGenerationBehavior(Agent a) {
            super(a);
        }

        public void action() {
            // generate() returns true once all runs are done
            if(generator.generate())
                myAgent.addBehaviour(new RunsCompleted(myAgent));
            else
                myAgent.addBehaviour(new RequestEvaluateBehavior(myAgent));
            // Set on both branches; each pass of the loop creates fresh behaviour objects, so no
            // behaviour carries state from one run to the next.
            finished = true;
        }

        public boolean done() {
            return finished;
        }
    }
    
    class RunsCompleted extends SimpleBehaviour {
        private boolean finished = false;

        public RunsCompleted(Agent a) {
            super(a);
        }
        public void action() {
            output.println("\nAgent " + myAgent.getLocalName() + "  is in RunsCompleted");
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is RunsCompleted");
            // The evaluator, analyzer and starter are informed, and each one reacts to the
            // RunsCompleted ontology.
            sendRunsCompletedMessage(evaluator);
            sendRunsCompletedMessage(analyzer);
            sendRunsCompletedMessage(starter);
            // All three messages are sent before the log is closed and the agent deleted.
            finished = true;
            output.println("\nAgent " + myAgent.getLocalName() + " is outa here!!");
            output.close();
            System.out.println("\nAgent " + myAgent.getLocalName() + " is outa here!!");
            myAgent.doDelete();
        }


        private void sendRunsCompletedMessage(String agentLocalName) {
            AID r = new AID();
            r.setLocalName(agentLocalName);
            // INFORM with ontology RunsCompleted, the only template the peers'
            // WaitForRunsCompletedMessage behaviours match, so this is never taken as a GEA
            // request or reply.
            ACLMessage msg = new ACLMessage(ACLMessage.INFORM);
            msg.setSender(myAgent.getAID());
            msg.addReceiver(r);
            msg.setContent("RunsCompleted");
            msg.setLanguage("PlainText");
            msg.setOntology("RunsCompleted");
            send(msg);
        }

        public boolean done() {
            return finished;
        }
    }

}
